package app.params;

/**
 * Posted when the music volume is back at half or more while a tip update waited on it: the
 * held-back tip update runs now.
 */
public final class VolumeRestoredRunnable implements Runnable {
    public final FaceTipController controller;

    public VolumeRestoredRunnable(FaceTipController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.updateTip();
    }
}
