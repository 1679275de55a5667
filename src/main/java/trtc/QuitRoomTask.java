/*
 * Tears down a room session. It stops the encoder at once and queues the encoder's release and the
 * state-clearing work on GL threads. It empties the engine's pending tasks, frame queue, mix items
 * and remote streams, resets the shared cache store, zeroes the three timestamps and stops the
 * timer.
 */
package trtc;

import com.tencent.liteav.basic.log.TXCLog;

import java.util.ArrayDeque;
import java.util.Deque;

import cache.Cache;
import push2.VideoEncoder;
import render.RenderPipeline;
import tasks.ClearStateTask;
import tasks.RoomExitTask;

// run_quit_room_task
public final class QuitRoomTask implements Runnable {
    public final CloudEngine cloud;

    public QuitRoomTask(CloudEngine cloud) {
        this.cloud = cloud;
    }

    @Override
    public final void run() {
        CloudEngine c = this.cloud;
        boolean z = false;
        c.quitting = z;
        VideoEncoder videoEncoder = c.videoEncoder;
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // The engine's encoder is read again when this runs on the pipeline's GL thread,
                // so it needs its own null check there.
                CloudEngine c2 = QuitRoomTask.this.cloud;
                int i = CloudEngine.timerTick;
                VideoEncoder videoEncoder2 = c2.videoEncoder;
                if (videoEncoder2 != null) {
                    String str = "TRTCAdapter-ext";
                    TXCLog.e(2, str, "quitRoom -> runOnGLThread -> Release Processor And Encoder.");
                    videoEncoder2.release();
                }
            }
        };
        RenderPipeline renderPipeline = c.renderPipeline;
        renderPipeline.runOnGlThread(runnable);
        ArrayDeque<Runnable> arrayDeque = c.pendingTasks;
        arrayDeque.clear();
        Deque<?> deque = c.frameQueue;
        deque.clear();
        java.util.List<?> list = c.mixItems;
        list.clear();
        // The release runnable is posted to the pipeline before the pipeline itself is released.
        renderPipeline.release();
        c.runOnGlThread(new ClearStateTask(c));
        c.runOnGlThread(new RoomExitTask(c));
        java.util.Map<?, ?> map = c.remoteStreams;
        map.clear();
        Cache.Store.instance.reset();
        c.startTimeMs = 0;
        c.lastTimeMs = 0;
        c.lastPushTimeMs = 0;
        CloudEngine.TimerState ts = c.timerState;
        // TimerState keeps only a weak reference to the engine; if that engine has been collected,
        // no StopTimerTask is posted.
        CloudEngine target = ts.cloudRef.get();
        if (target != null) {
            target.runOnGlThread(new StopTimerTask(ts));
        }
    }
}
