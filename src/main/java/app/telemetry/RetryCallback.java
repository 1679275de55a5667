/*
 * Receives the outcome of one log upload and, on error, puts the exact payload map back on the
 * shared manager's pending queue. It also makes sure a periodic retry timer is running. Cancel,
 * finish and success do nothing with the payload. The work in onError runs in a Runnable posted to
 * TaskRunner, not on the thread that delivered the error.
 */
package app.telemetry;

import app.callback.HttpResponse;
import app.callback.RequestCallback;
import executor2.TaskRunner;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class RetryCallback extends RequestCallback<HttpResponse> {
    public final ActivityRecreateCompat manager;
    public final ConcurrentHashMap payload;

    public RetryCallback(ActivityRecreateCompat activityRecreateCompat, ConcurrentHashMap concurrentHashMap) {
        this.manager = activityRecreateCompat;
        this.payload = concurrentHashMap;
    }

    @Override // app.callback.RequestCallback
    public final void onCancel() {
    }

    @Override // app.callback.RequestCallback
    public final void onError(int code, String message, String detail) {
        int logTag = CommentPanelController.logTag;
        TaskRunner.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ActivityRecreateCompat activityRecreateCompat = RetryCallback.this.manager;
                ConcurrentHashMap map = RetryCallback.this.payload;
                // queue the failed log for a later retry
                synchronized (activityRecreateCompat.lock) {
                    Objects.toString(map);
                    int tag = CommentPanelController.logTag;
                    activityRecreateCompat.pending.add(map);
                }
                int pendingCount = activityRecreateCompat.pendingCount();
                SdkConfig config = SdkConfig.InstanceHolder.instance;
                // Neither branch changes the queue; comparing with pullOffset only decides which
                // fields are read.
                if (pendingCount > config.pullOffset) {
                    Map snapshot = activityRecreateCompat.snapshot();
                    String msgId = (String) map.get("msgID");
                    Objects.toString(snapshot.get("msgID"));
                } else {
                    String msgId = (String) map.get("msgID");
                    String type = (String) map.get("type");
                }
                // The timer is scheduled only when something is pending and no timer has been
                // started yet; the flag set below stops later errors from stacking extra timers.
                if (activityRecreateCompat.pendingCount() <= 0 || activityRecreateCompat.timerStarted) {
                    return;
                }
                long period = config.pushTimeout;
                // Delay and period are both pushTimeout, so EditProcess first runs one period
                // after this error and then repeats at that fixed rate.
                activityRecreateCompat.getTimer().scheduleAtFixedRate(new EditProcess(activityRecreateCompat), period, period);
                activityRecreateCompat.timerStarted = true;
            }
        });
    }

    @Override // app.callback.RequestCallback
    public final void onFinish() {
    }

    @Override // app.callback.RequestCallback
    public final void onSuccess(int code, HttpResponse httpResponse, String body) {
        int logTag = CommentPanelController.logTag;
    }
}
