// Stand-in for the screen endpoint of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it takes each new texture and draws it
// while enabled; it issues no GL calls.
package project.android.imageprocessing.output;

import project.android.imageprocessing.e_2;
import project.android.imageprocessing.input.a_2;

public class ScreenEndpoint extends e_2 implements GLTextureInputRenderer {
    public boolean enabled = true;
    public int texture_in;

    public void setRenderSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void newTextureReady(int textureId, a_2 source, boolean newData) {
        if (newData) {
            markAsDirty();
        }
        texture_in = textureId;
        setWidth(source.getWidth());
        setHeight(source.getHeight());
        if (enabled) {
            onDrawFrame();
        }
        source.unlockRenderBuffer();
    }
}
