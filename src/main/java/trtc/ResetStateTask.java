/*
 * Sets the holder's shared state to 31. Then, if the weakly held engine still exists, it queues a
 * ResetCloudTask on that engine's GL thread.
 */
package trtc;

import tasks.ResetCloudTask;

// run_reset_state_task
public final class ResetStateTask implements Runnable {
    public final CloudHolder holder;

    public ResetStateTask(CloudHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        CloudHolder h = this.holder;
        h.getClass();
        h.state.set(31);

        CloudEngine c = h.cloudRef.get();
        if (c != null) {
            c.runOnGlThread(new ResetCloudTask(c));
        }
    }
}
