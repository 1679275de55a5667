/*
 * Starts the engine's timer by posting its TimerState runnable to the engine's main handler.
 */
package trtc;

import com.tencent.liteav.basic.log.TXCLog;

// run_start_timer_task
public final class StartTimerTask implements Runnable {
    public final CloudEngine.TimerState timer;
    public final CloudEngine cloud;

    public StartTimerTask(CloudEngine.TimerState timer, CloudEngine cloud) {
        this.timer = timer;
        this.cloud = cloud;
    }

    @Override
    public final void run() {
        CloudEngine.TimerState t = this.timer;
        boolean running = t.running;
        // The running flag keeps the TimerState from being posted a second time while it is
        // already marked running; it is set before posting.
        if (!running) {
            TXCLog.e(2, "TRTCAdapter-ext", "TRTCAdapter: start timer task.");

            t.running = true;
            CloudEngine c = this.cloud;
            int tick = CloudEngine.timerTick;
            c.mainHandler.post(t);
        }
    }
}
