/*
 * Serves two roles. An item to decode holds path, sample size and rotation. A decoded result holds
 * a bitmap and its position in the source list. Each constructor fills one role and leaves the
 * other's fields null, 0 or 1.
 */
package photo;

import android.graphics.Bitmap;

public final class ImageItem {
    public final Bitmap bitmap;
    public final int index;
    public final String path;
    public final int sampleSize;
    public int rotation;

    public ImageItem(String path, int sampleSize, int rotation) {
        this.index = 0;
        this.bitmap = null;
        this.sampleSize = sampleSize;
        this.path = path;
        this.rotation = rotation;
    }

    public ImageItem(Bitmap bitmap, int index) {
        this.index = index;
        this.bitmap = bitmap;
        this.sampleSize = 1;
        this.path = null;
    }
}
