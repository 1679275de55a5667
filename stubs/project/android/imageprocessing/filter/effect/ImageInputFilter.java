// Stand-in for the still-image input of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it holds the bitmap it feeds into the
// filters after it and takes its size; it uploads no texture.
package project.android.imageprocessing.filter.effect;

import android.graphics.Bitmap;

import project.android.imageprocessing.filter.BasicFilter;

public class ImageInputFilter extends BasicFilter {
    public Bitmap bitmap;

    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            setRenderSize(bitmap.getWidth(), bitmap.getHeight());
        }
        markAsDirty();
    }
}
