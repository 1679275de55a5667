/*
 * Lua-callable bridge for one-step login. getNum initializes AuthManager with
 * OneStepLoginHelper.initConfig and, on success, asks it to offer a number through an
 * OfferNumberCallback that wraps the Lua callback. loginAuth shows a toast and stops unless
 * OneStepLoginHelper.prefetchSucceeded is true, and otherwise starts AuthManager.loginAuth. Both
 * take their Android context from globals.n.
 */
package com.ralrarix.mln.kit.wrapper_onestep_login.ud;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.galravan.authlib.AuthManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.bridge.lua.kit.login.OfferNumberCallback;
import app.bridge.lua.kit.login.OneStepLoginHelper;
import ni.AnimationEndCallback;
import e.f.b.e_2;

import org.luaj.vm2.Globals;

import t.r.b.l_2;

@LuaClass // 在脚本中全局表中获取到该类
@MLN // 通过mln注册到桥接表中
public class OneStepLogin {
    //内部持有一份globals, 可以通过globals获取上下文
    public Globals globals;

    public OneStepLogin(Globals globals) {//必要的构造函数
        this.globals = globals;
    }

    public Context getContext() {
        // Returns null when globals.n is null, which makes getNum do nothing.
        return globals.n != null ? globals.n.context : null;
    }

    @LuaBridge
    public void getNum(AnimationEndCallback callback) {
        // With no Activity context, nothing runs and the callback is never called.
        if (getContext() instanceof Activity) {
            int init = AuthManager.getInstance().init(OneStepLoginHelper.initConfig);
            // An init result of -1 is reported at once through callback.call with FALSE and a
            // message.
            if (init == -1) {
                callback.call(Boolean.FALSE, "\u521d\u59cb\u5316\u5931\u8d25");
            } else {
                // The init result travels with the callback into OfferNumberCallback.
                AuthManager.getInstance().offerNumber(new OfferNumberCallback(callback, init), 8000L);
            }
        }
    }

    @LuaBridge(@LuaBridge.Func(params = @LuaBridge.Type(name = "onFailed", typeArgs = {String.class, t.m_2.class}, value = l_2.class)))
    public void loginAuth(AnimationEndCallback callback) {
        if(!OneStepLoginHelper.prefetchSucceeded) {
            Toast toast = Toast.makeText(getContext(),"预取号未成功",Toast.LENGTH_SHORT);
            toast.show();
            // The toast is shown first and then handed to VdsAgent.showToast.
            VdsAgent.showToast(toast);
            return;
        }
        AuthManager.getInstance().loginAuth(new e_2() {});
    }
}
