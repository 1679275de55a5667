/*
 * Same drawing as BaseFilter, but frames are skipped while a non-null gate reports not ready.
 */
package imagefilter;

import app.render.ReadyCheck;

public final class GatedFilter extends BaseFilter {
    public ReadyCheck gate = null;

    @Override
    public final void drawFrame() {
        if (gate != null && !gate.isReady())
            return;
        super.drawFrame();
    }
}
