/*
 * Stores the given volume callback as the engine's audio volume listener, replacing any earlier
 * one; a null callback is stored as well.
 */
package trtc;

import callbacks.VolumeCallback;

// run_set_callback_task
public final class SetCallbackTask implements Runnable {
    public final CloudEngine cloud;
    public final VolumeCallback callback;

    public SetCallbackTask(CloudEngine cloud, VolumeCallback callback) {
        this.cloud = cloud;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CloudEngine c = this.cloud;
        c.audioVolumeListener = this.callback;
    }
}
