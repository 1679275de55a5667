/*
 * A pass-through stage in the filter chain: drawing does no rendering and only hands the incoming
 * texture to each registered output.
 */
package app.resource;

import project.android.imageprocessing.filter.b;

import project.android.imageprocessing.output.GLTextureInputRenderer;

public final class FrameTargetFilter extends b {
    // Forwards the input texture unchanged to every target.
    @Override
    public final void drawFrame() {
        // The loop runs while holding listLock, so it cannot overlap other code that holds that
        // lock.
        synchronized (this.listLock) {
            for (GLTextureInputRenderer targetObj : this.targets) {
                targetObj.newTextureReady(this.texture_in, this, true);
            }
        }
    }
}
