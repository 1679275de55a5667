package app.recorder;

import project.android.imageprocessing.output.ScreenEndpoint;

/**
 * Starts disabled and ignores drawFrame(); frames are drawn only through renderFrame().
 */
public class FrameRenderer extends ScreenEndpoint {

	public FrameRenderer() {
		enabled = false;
	}

	// Draws on demand, since drawFrame() itself is disabled.
	public void renderFrame() {
		onDrawFrame();
		// Calls the superclass draw directly, because this class's own override does nothing.
		super.drawFrame();
	}

	@Override
	public final void drawFrame() {
		// do nothing
	}

}
