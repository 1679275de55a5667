/*
 * Counts down whole seconds on its own HandlerThread, giving the listener the remaining count once
 * per second and then a completion call. The constructor starts the thread and calls handleMessage
 * directly, so the first update runs on the caller's thread; later ticks arrive as delayed message
 * 0 on the worker looper. cancel and release stop the thread and clear the listener, and the
 * volatile cancelled flag makes any tick still queued return without doing anything.
 */
package face.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public final class CountdownTimer implements Handler.Callback {
    public CountdownListener listener;
    public int remainingSeconds;
    public final HandlerThread thread;
    public final Handler handler;
    public volatile boolean cancelled = false;

    public interface CountdownListener {
        void onCountDownUpdate(int seconds);

        void onCountdownCompleted();
    }

    public CountdownTimer(int seconds, CountdownListener countdownListener) {
        this.remainingSeconds = seconds;
        this.listener = countdownListener;
        HandlerThread handlerThread = new HandlerThread("CountdownUpdater");
        this.thread = handlerThread;
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper(), this);
        this.handler = handler;
        // Runs the first tick right away instead of waiting one second.
        handleMessage(handler.obtainMessage());
    }

    public final void cancel() {
        this.cancelled = true;
        this.handler.removeMessages(0);
        this.handler.removeCallbacks(null);
        release();
    }

    public final void release() {
        HandlerThread handlerThread = this.thread;
        if (handlerThread != null) {
            handlerThread.quit();
        }
        synchronized (this) {
            this.listener = null;
        }
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (this.cancelled) {
            return false;
        }
        CountdownListener countdownListener = this.listener;
        if (countdownListener != null) {
            countdownListener.onCountDownUpdate(this.remainingSeconds);
        }
        // Example starting at 3: the ticks report 3, 2, 1 and 0, and the tick that reports 0 drops
        // the count to -1 and fires completion in the same call, about three seconds after
        // construction.
        int remaining = this.remainingSeconds - 1;
        this.remainingSeconds = remaining;
        if (remaining >= 0) {
            this.handler.sendEmptyMessageDelayed(0, 1000L);
        } else {
            this.cancelled = true;
            // The listener is read under the same lock that release uses to null it, so completion
            // is not delivered once release has cleared the listener.
            synchronized (this) {
                CountdownListener countdownListener2 = this.listener;
                if (countdownListener2 != null) {
                    countdownListener2.onCountdownCompleted();
                }
            }
            release();
        }
        return false;
    }
}
