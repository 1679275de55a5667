/*
 * Runs one of three small background actions chosen by the kind code given at construction,
 * casting the task object to the type that action expects. Kind 0 takes a PerfUploadJob and calls
 * clearPerf on its owner, kind 1 takes a Context, and every other kind takes an XMPushService and
 * changes the enabled setting of its PingReceiver component.
 */
package app.push.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.xiaomi.mipush.sdk.MessageHandleService;
import com.xiaomi.push.service.XMPushService;

import logging.Logger2;

public final class AlarmTask implements Runnable {
    public final int kind;
    /**
     * Its runtime type must match kind, or run fails with ClassCastException; only the default
     * branch catches that.
     */
    public final Object task;

    public AlarmTask(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object task = this.task;
        switch (kind) {
            case 0:
                ApiService apiService = ((PerfUploadJob) task).owner;
                int delay = ApiService.retryDelay;

                apiService.clearPerf();
                break;
            case 1:
                Context context = (Context) task;
                try {
                    // A RuntimeException from this call is logged here instead of escaping run.
                    MessageHandleService.b(context, MessageHandleService.W.poll());
                } catch (RuntimeException e) {
                    Logger2.error(e);
                }

                break;
            default:
                try {
                    XMPushService xMPushService = (XMPushService) task;
                    PackageManager packageManager = xMPushService.getApplicationContext().getPackageManager();
                    ComponentName componentName = new ComponentName(
                            xMPushService.getApplicationContext(),
                            "com.xiaomi.push.service.receivers.PingReceiver");
                    // The setting is written only when it differs from 2, so a component already
                    // in that state is left untouched.
                    if (packageManager.getComponentEnabledSetting(componentName) !=
                            2) {
                        packageManager.setComponentEnabledSetting(componentName,
                                2, 1);
                    }
                } catch (Throwable th) {

                    Logger2.warn("[Alarm] disable ping receiver may be failure. " + th);
                }
                break;
        }
    }
}
