/*
 * Stops the engine's timer by clearing the TimerState running flag and logging it; no callback is
 * removed from any handler here.
 */
package trtc;

import com.tencent.liteav.basic.log.TXCLog;

// run_stop_timer_task
public final class StopTimerTask implements Runnable {
    public final CloudEngine.TimerState timer;

    public StopTimerTask(CloudEngine.TimerState timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        CloudEngine.TimerState t = this.timer;
        t.running = false;
        TXCLog.e(2, "TRTCAdapter-ext", "TRTCAdapter: stop timer task.");
    }
}
