/*
 * Wraps AlertDialog so that each listener a caller registers is stored on one DialogListenerProxy,
 * and the framework receives that proxy in its place. Each setter stores the caller's listener
 * only while the proxy is unlocked. The constructor makes the window full width and cancelable on
 * outside touches, then registers the proxy for show and dismiss. setContentView nests the
 * caller's view in a common layout. show and dismiss log and swallow exceptions. onTouchEvent
 * reads the flags that the setters mirror.
 */
package com.talvetra.momo.android.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.normelix.gartalor.imagebroswer.AvatarEditeDetailActivity;
import com.talvetra.momo.android.R;

import dialoglistener.DialogListenerProxy;
import dialoglistener.DialogStateListener;

/**
 * 集合了{@link AlertDialog} 功能的简单dialog，并具有统一的样式和交互
 */
public class MAlertDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Final and true, so in onTouchEvent only cancelable and canceledOnTouchOutside decide whether
     * an outside touch cancels.
     */
    public final boolean touchCancelEnabled = true;//是否可通过点击窗体之外的touch事件取消

    /**
     * These mirror the framework flags, kept by the overridden setters so that onTouchEvent can
     * read them; the constructor turns canceledOnTouchOutside to true.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = false;

    /**
     * One-shot flag read by onClick: false keeps the dialog open for a single click, after which
     * it reverts to true.
     */
    public boolean dismissOnClick = true;

    /**
     * Null until setContentView runs; each call replaces it with the container from a newly
     * inflated layout.
     */
    public ViewGroup contentContainer = null;

    public final DialogListenerProxy listenerProxy = new DialogListenerProxy();

    public MAlertDialog(AvatarEditeDetailActivity activity) {
        super(activity, R.style.AlertDialogStyle);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        //默认可取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // This goes through the final setTitle overrides, so the default stays until a later call
        // supplies a non-empty title.
        setTitle(R.string.dialog_title_alert);

        DialogStateListener stateListener = new DialogStateListener(this);
        // Assigned directly rather than through setOnShowListener; passing the proxy itself to the
        // two setters below skips storage and registers it unchanged.
        if (!listenerProxy.locked) {
            listenerProxy.onShowListener = stateListener;
        }
        setOnShowListener(listenerProxy);
        setOnDismissListener(listenerProxy);
    }

    @Override
    public final void setTitle(int resId) {
        this.setTitle(getContext().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        // Null or empty titles are dropped, leaving the previous title, such as the constructor's
        // default, in place.
        if (!TextUtils.isEmpty(title)) {
            super.setTitle(title);
        }
    }

    public final void addButton(int btnType, CharSequence title, DialogInterface.OnClickListener listener) {
        DialogInterface.OnClickListener clickListener = listener;
        // A listener that is not a proxy, null included, is stored under btnType, replacing any
        // earlier one for that button, and the proxy becomes the button's listener; a proxy goes
        // straight to setButton.
        if (!(listener instanceof DialogListenerProxy)) {
            if (!listenerProxy.locked) {
                listenerProxy.buttonClickListeners.put(btnType, listener);
            }
            clickListener = listenerProxy;
        }
        setButton(btnType, title, clickListener);
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        this.canceledOnTouchOutside = cancel;
    }

    @Override
    public final void setContentView(View view) {
        LayoutInflater inflater = getLayoutInflater();
        // The caller's view goes inside common_dialog_generic, not straight into the alert.
        // setView clears the layout id, so the alert uses this inflated view.
        View rootView = inflater.inflate(R.layout.common_dialog_generic, null);
        setView(rootView);
        contentContainer = rootView.findViewById(R.id.dialog_layout_content);
        contentContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(contentContainer, View.VISIBLE);
        // A fresh inflation holds children here only if the layout declares them; they are cleared
        // so the caller's view is the only child.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        // The view must not already have a parent, or ViewGroup.addView throws.
        contentContainer.addView(view);
    }

    @Override
    public final void setOnCancelListener(OnCancelListener listener) {
        DialogInterface.OnCancelListener cancelListener = listener;
        // Same pattern for the cancel, dismiss, key and show setters: a non-proxy listener, null
        // included, is stored on the proxy while it is unlocked, so the framework gets
        // listenerProxy and never null here.
        if(!(listener instanceof DialogListenerProxy)){
            if (!listenerProxy.locked) {
                listenerProxy.onCancelListener = listener;
            }
            cancelListener = listenerProxy;
        }
        super.setOnCancelListener(cancelListener);
    }

    @Override
    public final void setOnDismissListener(OnDismissListener listener) {
        OnDismissListener dismissListener = listener;
        if(!(listener instanceof DialogListenerProxy)){
            if (!listenerProxy.locked) {
                listenerProxy.onDismissListener = listener;
            }
            dismissListener = listenerProxy;
        }
        super.setOnDismissListener(dismissListener);
    }

    @Override
    public final void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        DialogInterface.OnKeyListener keyListener = listener;
        if(!(listener instanceof DialogListenerProxy)){
            if (!listenerProxy.locked) {
                listenerProxy.onKeyListener = listener;
            }
            keyListener = listenerProxy;
        }
        super.setOnKeyListener(keyListener);
    }

    @Override
    public final void setOnShowListener(OnShowListener listener) {
        DialogInterface.OnShowListener showListener = listener;
        if(!(listener instanceof DialogListenerProxy)){
            if (!listenerProxy.locked) {
                listenerProxy.onShowListener = listener;
            }
            showListener = listenerProxy;
        }
        super.setOnShowListener(showListener);
    }

    @Override
    public final void show() {
        try{
            // If showing throws, the exception is logged and swallowed, and the instrumentation
            // report is skipped.
            super.show();
            VdsAgent.showDialog(this);
        } catch (Exception e) {
            MDLog.e("dialog show exception", e.getMessage());
        }
        // Looked up after show because AlertDialog builds its views when first shown; the lookup
        // can return null, hence the check, and found text is set to 16sp.
        TextView message = getWindow().findViewById(android.R.id.message);
        if(message != null) {
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Example: with dismissOnClick set false, the first click keeps the dialog open and resets
        // the flag, and the second click dismisses it.
        if (dismissOnClick) {
            MAlertDialog.this.dismiss();
        } else {
            dismissOnClick = true;
        }
    }

    @Override
    public final void dismiss() {
        try{
            super.dismiss();
        } catch (Exception e) {
            MDLog.e("dialog dismiss exception", e.getMessage());
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Cancels on any ACTION_DOWN outside the dialog window that no view consumed, and
        // consumes the event.
        if (cancelable && touchCancelEnabled && canceledOnTouchOutside
                && event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(event)) {
            cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutOfBounds(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // Coordinates are window-relative. With width 1080 and slop 16 the bound is 1096, so x =
        // 1090 is inside and x = 1100 outside; x = -10 is inside, since only values below -16 fall
        // out.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

}
