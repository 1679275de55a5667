// Stand-in for the bitmap input (GLTextureBitmapInput) of the image-processing library
// project.android.imageprocessing (a GL renderer that neither the project nor a registry holds): it keeps the
// bitmap a frame is drawn from and hands each frame on to its targets as the other inputs do; it does not draw.
package project.android.imageprocessing.input;

import android.graphics.Bitmap;

public class c_2 extends GLTextureOutputRenderer {
    public Bitmap bitmap;

    /** The bitmap the next frames are drawn from. */
    public void i1(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void destroy() {
        super.destroy();
        bitmap = null;
    }
}
