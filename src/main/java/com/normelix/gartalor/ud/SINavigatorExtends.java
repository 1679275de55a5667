/*
 * Adds page launching and closing for Lua on top of SINavigator. gotoLuaCodePage opens a
 * LuaActivity for a resolved Lua run path, and gotoPage sends a page through GotoRequest with an
 * optional from value and transition. The close methods finish the activity returned by a(), while
 * closeToLuaPageFinished and remove search ActivityLifecycleTracker.activityStack for activities
 * whose page url contains a given fragment and finish them.
 */
package com.normelix.gartalor.ud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvetra.mls.InitData;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.lt.SINavigator;

import app.dialog2.ActivityLifecycleTracker;
import app.lua.host.LuaActivity;
import app.lua.util.BundleUtils;
import bellanix.GotoRequest;
import common.kit.framework.android.lua.page.contract.PageUrlProvider;
import com.talvetra.mls.LuaPage;
import ni.AnimationEndCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

@LuaClass(isSingleton = true)
@MLN(type = MLN. Type. Singleton)
public class SINavigatorExtends extends SINavigator {

    /**
     * The Lua arguments are accepted but not passed on; only globals reaches SINavigator.
     */
    public SINavigatorExtends (Globals globals, LuaValue[] args){
        super (globals);
    }


    @LuaBridge
    public void gotoLuaCodePage (Map params,
                                  int animationType){

        // params may be null; lua_runpath, if present, must be a String.
        String runPath = params != null ? (String)params.get ("lua_runpath") : null;

        // The start context comes from the page held in b_4.n; without a page or context nothing
        // is launched.
        LuaPage host = b_4.n;
        Context ctx = host != null ? host.context : null;
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent (ctx, LuaActivity.class);
        // The run path, possibly null, is resolved by e.a.f.a.tryGetLuaPath, and the result seeds
        // the InitData that the bundle carries to LuaActivity.
        String tryGetLuaPath = e.a.f.a.tryGetLuaPath (runPath);
        InitData initData = new InitData (tryGetLuaPath);
        initData.a (1);
        intent.putExtras (BundleUtils.createBundle (initData));
        ctx.startActivity (intent);
    }


    @LuaBridge
    public void closeSelfWithCallback (int anim , AnimationEndCallback endCallback){
        // The callback runs right after finish and the transition are requested, not after the
        // activity is gone or the animation ends.
        closeActivity (anim);
        if (endCallback != null ) {
            endCallback. call();
        }
    }

    /**
     * Finishes every activity after the first one whose page url contains luaPage. Example: with
     * A, B, C, D in iteration order and B matching, C and D are collected, D is finished first,
     * then C, and true is returned; if D matches or nothing matches, the list is empty and false
     * is returned.
     */
    @LuaBridge
    public boolean closeToLuaPageFinished (String luaPage) {
        if (TextUtils.isEmpty(luaPage)) {
            return false;
        }
        boolean success = false;
        List< Activity > list = new ArrayList<>();
        for (Activity act : ActivityLifecycleTracker.activityStack) {
            if (!success) {
                if (act instanceof PageUrlProvider) {
                    String targetUrl = ((PageUrlProvider)act).getPageUrl();
                    if (!TextUtils.isEmpty(targetUrl) && targetUrl.contains(luaPage)) {
                        success = true;
                    }
                }
                continue;
            }
            list.add(act);
        }
        //从栈顶开始依次关闭
        if (list.size() > 0) {
            for (int i = list.size()-1; i >= 0; i--) {
                Activity act = list.get(i);
                if (act != null) {
                    act.finish();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Finishes only the first activity whose page url contains page, since success stops further
     * checks. Matching is by substring, so "home" also matches a url containing "home_detail".
     */
    @LuaBridge
    public boolean remove (String page){
        if (TextUtils.isEmpty(page)) {
            return false;
        }
        Activity targetAct = null;
        boolean success = false;
        for (Activity act : ActivityLifecycleTracker.activityStack) {
            if (!success) {
                if (act instanceof PageUrlProvider) {
                    String targetUrl = ((PageUrlProvider)act).getPageUrl();
                    if (!TextUtils.isEmpty(targetUrl) && targetUrl.contains(page)) {
                        targetAct = act;
                        success = true;
                    }
                }
            }
        }

        if (targetAct != null) {
            targetAct.finish();
            return true;
        }
        return false;
    }


    @Override
    @LuaBridge
    public void gotoAndCloseSelf (String page, Map params,int anim){
        // The current activity is finished first, then the new page is started with the same anim
        // value.
        closeActivity (anim);
        gotoPage (page,params,anim);
    }

    @Override
    @LuaBridge
    public void gotoPage (String page, Map params, int anim) {
        Object from = null;
        if (params != null) {
            from = params.get("from");
        }
        Object toastType = null;
        if (params != null) {
            toastType = params.get("toastType");
        }
        // 解析出的 toastType 目前没有传给页面
        int mToastType = 0;
        if (toastType != null) {
            try {
                int type = Integer.parseInt(toastType.toString());
                // Clamps to 0..3: "7" gives 3 and "-2" gives 0, while a non-number leaves 0.
                mToastType = Math.min(3, Math.max(type, 0));
            } catch (NumberFormatException e) {
            }
        }
        // The context is null when b_4.n holds no page, and it is passed on as is.
        GotoRequest.GotoExecutor builder = new GotoRequest.GotoExecutor (page, b_4.n != null ? b_4.n.context : null);
        builder.request.from = from != null ? from.toString() : null;

        builder.execute();
        // A non-zero anim applies f(anim) and g(anim) as the enter and exit transitions to the
        // activity returned by a().
        if (anim != 0) {
            Activity activity = a();
            if (activity != null) {
                activity.overridePendingTransition(f(anim), g(anim));
            }
        }
    }


    @Override
    public void closeSelf (int anim){
        Activity act = a();
        if (act == null) {
            return;
        }
        act.finish();
        // Only the exit transition from g(anim) is applied, with no enter animation, and only when
        // it is non-zero.
        int giveAnim = g(anim);
        if (giveAnim != 0) {
            act.overridePendingTransition(0, giveAnim);
        }
    }

    /**
     * Same steps as closeSelf; closeSelfWithCallback and gotoAndCloseSelf call this method rather
     * than closeSelf.
     */
    public final void closeActivity (int anim){
        Activity act = a();
        if (act == null) {
            return;
        }
        act.finish();
        int giveAnim = g(anim);
        if (giveAnim != 0) {
            act.overridePendingTransition(0, giveAnim);
        }
    }
}
