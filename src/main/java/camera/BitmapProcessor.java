package camera;

import android.graphics.Bitmap;

/**
 * Takes the bitmap a capture filter has read from the frame it just drew.
 */
public interface BitmapProcessor {
    void process(Bitmap bitmap);
}
