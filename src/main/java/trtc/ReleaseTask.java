package trtc;

/**
 * Runs one of two engine routines on the given engine, chosen by mode
 * (always 0 when built through this constructor).
 */
public final class ReleaseTask implements Runnable {
    public final CloudEngine adapter;
    public final int mode;

    public ReleaseTask(CloudEngine adapter) {
        this.adapter = adapter;
        this.mode = 0;
    }

    @Override
    public final void run() {
        // mode is always 0 from this constructor, so only runDefaultTask runs.
        switch (mode) {
            case 0: CloudEngine.runDefaultTask(adapter); break;
            default: CloudEngine.runAlternateTask(adapter); break;
        }
    }
}
