// Stand-in for the media SDK's bitmap output (the maker's GL pipeline, which the first commit does not hold
// and no registry serves): an endpoint that keeps the last texture handed to it and its size; it reads no
// pixels back.
package output;

import codec.RenderTarget;
import project.android.imageprocessing.e_2;
import project.android.imageprocessing.input.a_2;

public class BitmapOutput extends e_2 implements RenderTarget {
    public int texture_in;

    @Override
    public void newTextureReady(int textureId, a_2 source, boolean newData) {
        if (newData) {
            markAsDirty();
        }
        texture_in = textureId;
        setWidth(source.getWidth());
        setHeight(source.getHeight());
        onDrawFrame();
        source.unlockRenderBuffer();
    }
}
