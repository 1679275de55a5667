package app.recorder;

import project.android.imageprocessing.e_2;
import project.android.imageprocessing.input.a_2;
import project.android.imageprocessing.output.GLTextureInputRenderer;

/**
 * Render endpoint a recorder's frames arrive at: it takes each new texture from its source and
 * draws it at the render size. reInitialize drops the frame buffer so the next frame is drawn
 * at the new size.
 */
public abstract class BaseRenderer extends e_2 implements GLTextureInputRenderer {
    public int texture_in;

    public void setRenderSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void reInitialize() {
        releaseFrameBuffer();
        markAsDirty();
    }

    @Override
    public void newTextureReady(int textureId, a_2 source, boolean newData) {
        if (newData) {
            markAsDirty();
        }
        texture_in = textureId;
        onDrawFrame();
        source.unlockRenderBuffer();
    }
}
