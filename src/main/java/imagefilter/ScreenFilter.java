package imagefilter;

import app.render.OwnerRef;

/** Draws the pipeline's frame to the screen for the render thread that owns it. */
public class ScreenFilter extends BaseFilter {
    public OwnerRef ownerRef;
}
