/*
 * Owns an optional background HandlerThread that stop() logs, quits and clears.
 */
package push2;

import android.os.HandlerThread;

import com.tencent.liteav.basic.log.TXCLog;

import java.lang.ref.WeakReference;

public final class BackgroundPublisher {
    public HandlerThread publishThread;

    public BackgroundPublisher(PublishListener publishListener) {
        new WeakReference<PublishListener>(publishListener);
    }

    public final void stop() {
        TXCLog.e(3, "a", "bkgpush: stop background publish");
        HandlerThread handlerThread = publishThread;
        // Setting the field to null after quit() makes a second stop() call only log and do
        // nothing else.
        if (handlerThread != null) {
            handlerThread.quit();
            publishThread = null;
        }
    }

    public interface PublishListener
    {
    }
}
