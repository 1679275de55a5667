/*
 * Posts a CloudModeTask to the engine's GL thread, choosing its mode argument from the stored
 * mode.
 */
package trtc;

import tasks.CloudModeTask;

// run_mode_switch_task
public final class ModeSwitchTask implements Runnable {
    public final CloudEngine cloud;
    // selects which CloudModeTask variant is posted; always 1 here
    public final int mode;

    public ModeSwitchTask(CloudEngine cloud) {
        this.cloud = cloud;
        int mode = 1;
        this.mode = mode;
    }

    @Override
    public final void run() {
        int m = mode;
        CloudEngine c = this.cloud;
        // A mode of 0 posts CloudModeTask(c, 0); every other value falls through and posts
        // CloudModeTask(c, 1), and the constructor sets 1.
        if (m == 0) {
            c.getClass();
            c.runOnGlThread(new CloudModeTask(c, 0));
            return;
        }
        c.getClass();
        c.runOnGlThread(new CloudModeTask(c, 1));
    }
}
