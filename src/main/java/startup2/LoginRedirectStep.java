/*
 * Startup step that proceeds when the user is logged in; otherwise it opens LoginDispatchActivity
 * and throws InterceptorException named after this class, halting the chain.
 */
package startup2;

import android.content.Context;
import android.content.Intent;

import app.login.UserSession;

import com.galravan.mdlog.MDLog;
import com.normelix.gartalor.local.login.LoginDispatchActivity;

/**
 * 登录检查步骤。
 * 已登录则继续；未登录则跳转到 LoginDispatchActivity，并抛出异常中断流水线。
 */
public final class LoginRedirectStep implements interceptor.Interceptor<StartContext, StepResult> {
    @Override
    public final StepResult intercept(interceptor.InterceptorChain chain) throws Exception {
        StartContext ctx = (StartContext) chain.request;
        String logged = UserSession.isLoggedIn() + "";
        // Logs the login state as the text true or false before acting on it.
        MDLog.e("llllll", logged);
        if (UserSession.isLoggedIn()) {
            return (StepResult) chain.proceed();
        }
        Context act = ctx.activity;
        act.startActivity(new Intent(act, LoginDispatchActivity.class));
        throw new interceptor.InterceptorException(LoginRedirectStep.class.getName());
    }
}
