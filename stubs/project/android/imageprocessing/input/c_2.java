// Stand-in for the bitmap input (ImageResourceInput) of the image-processing library
// project.android.imageprocessing (a GL renderer that neither the project nor a registry holds): it keeps
// the bitmap it is given, takes the bitmap's size as its own and marks the frame dirty; it uploads no texture.
package project.android.imageprocessing.input;

import android.graphics.Bitmap;

public class c_2 extends a_2 {
    public Bitmap bitmap;

    /** Sets the image that the next frame shows. */
    public void i1(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            setRenderSize(bitmap.getWidth(), bitmap.getHeight());
        }
        markAsDirty();
    }
}
