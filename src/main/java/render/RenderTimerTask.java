package render;

import java.util.TimerTask;

/**
 * Forwards each Timer tick, on the timer's thread, to the owner's onTimerTick.
 */
public final class RenderTimerTask extends TimerTask {
    public final RecordController owner;

    public RenderTimerTask(RecordController recordController) {
        this.owner = recordController;
    }

    @Override
    public final void run() {
        this.owner.onTimerTick();
    }
}
