/*
 * Lua singleton that drives one loading dialog per Lua page: show creates it lazily through
 * ensureDialog and displays a message, hide stops its animation and dismisses it, and the other
 * setters configure touch-outside and the cancel callback. The dialog's context comes from the
 * page in globals, so nothing is created when the page has no context.
 */
package com.normelix.gartalor.ud;

import android.content.Context;
import android.content.DialogInterface;

import com.normelix.gartalor.view.LoadingDialog;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import com.talvetra.mls.LuaPage;
import ni.AnimationEndCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.luaj.vm2.Globals;

import q.a.a.a.s.f0;

@LuaClass(isSingleton = true)
@MLN(type = MLN. Type. Singleton)
public class SILoadingExtends {

    public LoadingDialog loadingDialog;
    /**
     * Read when the dialog is cancelled, not when it is built, so setting it before or after show
     * both take effect.
     */
    public AnimationEndCallback cancelCallback;
    public SILoadingExtends (Globals globals){
        this. globals = globals;
    }
    public Globals globals;

    /**
     * Creates the dialog at most once; a missing page or context leaves loadingDialog null, so
     * callers must check it.
     */
    public final void ensureDialog() {
        if (loadingDialog != null) {
            return;
        }
        LuaPage host = globals.n;
        Context dialogContext = host != null ? host.context : null;
        if (dialogContext == null) {
            return;
        }
        loadingDialog = new LoadingDialog (dialogContext,"",false);
        // Touch outside does not dismiss by default; the cancel binding changes this.
        loadingDialog.setCanceledOnTouchOutside (false);
        loadingDialog. setOnCancelListener (new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AnimationEndCallback callback = cancelCallback;
                if (callback != null ){
                    callback.call();
                }
            }
        });
    }

    @LuaBridge
    public void hide(){
        // Any failure, including no dialog existing yet, is caught: the inner catch hands it to
        // f0.H and the outer one only prints.
        try {
            LoadingDialog dialog = loadingDialog;
            try {
                if (dialog.isShowing()) {
                    dialog.loadingView.stopAnimCompletely();
                    dialog.dismiss();
                }
            } catch (Throwable t) {
                f0.H(t);
            }
        }catch (Exception e){
            e.printStackTrace ();
        }
    }

    @LuaBridge(alias = "cancel")
    public void setCanceledOnTouchOutside (boolean canCel){
        ensureDialog();
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.setCanceledOnTouchOutside (canCel);

    }

    @LuaBridge(@LuaBridge.Func (params = @LuaBridge.Type(typeArgs = Unit.class,value = Function0.class)))
    public void setOnCancelCallBack(AnimationEndCallback endCallback){
        this.cancelCallback = endCallback;
    }

    @LuaBridge
    public void show (String msg){
        try {
            ensureDialog();
            // If ensureDialog could not create a dialog, this call throws inside the try and the
            // error is only printed.
            loadingDialog.showMessage(msg);
        }catch (Exception e) {
            e.printStackTrace ();
        }
    }




}
