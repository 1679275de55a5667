// Plain stand-in for the game engine's lightning render builder (see ILightningRender).
package com.dorviria.xeengine.lightningrender;

public class LightningRenderBuilder {
    private boolean delay;

    /** A delayed render (for live) loads its resources only when first used. */
    public LightningRenderBuilder setDelay(boolean delay) {
        this.delay = delay;
        return this;
    }

    public ILightningRender build() {
        return new LightningRender(delay);
    }
}
