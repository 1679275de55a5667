/*
 * Startup step that halts the chain when privacy is not agreed: it opens LoginDispatchActivity and
 * throws InterceptorException named after this class. Otherwise it reports device info on first
 * launch and returns the later steps' result.
 */
package startup2;

import android.content.Context;
import android.content.Intent;

import app.login.UserSession;

import com.normelix.gartalor.local.login.LoginDispatchActivity;

/**
 * 隐私检查步骤。
 * 如果用户未同意隐私政策，跳转登录页并阻断流水线。
 * 同意后如果是首次启动，上报设备信息。
 */
public final class AuthGateStep implements interceptor.Interceptor<StartContext, StepResult> {
    @Override
    public final StepResult intercept(interceptor.InterceptorChain chain) throws Exception {
        StartContext ctx = (StartContext) chain.request;
        if (!UserSession.isPrivacyAgreed()) {

            Context ctxActivity = ctx.activity;
            ctxActivity.startActivity(new Intent(ctxActivity, LoginDispatchActivity.class));
            // The throw stops the later steps from running.
            throw new interceptor.InterceptorException(AuthGateStep.class.getName());
        }
        // 首次启动上报设备信息
        if (ctx.firstLaunch) {
            app.devicereport.DeviceIdLauncher.reportDeviceInfo();
        }
        return (StepResult) chain.proceed();
    }
}
