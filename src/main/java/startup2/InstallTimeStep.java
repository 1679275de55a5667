/*
 * Stores the current time as install time when none is saved, then always proceeds down the chain.
 */
package startup2;

import prefs.SpUtils;

/**
 * 安装时间记录步骤。
 * 尚未记录安装时间时，记录当前时间为安装时间。
 */
public final class InstallTimeStep implements interceptor.Interceptor<StartContext, StepResult> {
    @Override
    public final StepResult intercept(interceptor.InterceptorChain chain) throws Exception {
        long installTime = SpUtils.getLong("KEY_INSTALL_TIME", Long.valueOf(0L));
        // A stored 0 means unset, so the first run's time is kept on later launches.
        if (installTime == 0) {
            SpUtils.putLong(System.currentTimeMillis(), "KEY_INSTALL_TIME");
        }

        return (StepResult) chain.proceed();
    }
}
