/*
 * Builds the engine's video combiner, a SimpleCounter constructed with 7, stores it in the
 * engine's combiner field and logs that creation happened on the GL thread.
 */
package trtc;

import com.tencent.liteav.basic.log.TXCLog;

import util.SimpleCounter;

// run_create_combiner_task
public final class CreateCombinerTask implements Runnable {
    public final CloudEngine cloud;

    public CreateCombinerTask(CloudEngine cloud) {
        this.cloud = cloud;
    }

    @Override
    public final void run() {
        CloudEngine c = this.cloud;
        SimpleCounter combiner = new SimpleCounter(7);
        c.combiner = combiner;
        TXCLog.e(2, "TRTCAdapter-ext", "sendCustomVideoTexture: video combiner create in gl thread.");
    }
}
