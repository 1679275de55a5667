/*
 * Holds the state of a photo capture: the capturing and request flags, the completion callback and
 * a bitmap processor. It also copies a region of the current OpenGL framebuffer into an upright
 * Bitmap; PhotoSaveTask reads the callback and locks on this object while saving.
 */
package photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import camera.BitmapProcessor;
import com.renbera.takephoto.TakePhotoCallback;

import java.nio.IntBuffer;

public final class PhotoCapture {

    public boolean capturing = false;
    public TakePhotoCallback callback;
    public volatile boolean requested = false;
    public volatile boolean resetAfterRead = false;
    public BitmapProcessor processor;

    /**
     * Must run on a thread with a current GL context; the region is read in framebuffer
     * coordinates starting at srcX, srcY.
     */
    public static Bitmap captureBitmap(final int srcX, final int srcY, final int width, final int height, int angle) {
        // A width or height of zero or less returns null without reading anything.
        if (height > 0 && width > 0) {
            // One int holds one RGBA pixel, e.g. 720x1280 needs 921600 ints.
            IntBuffer buffer = IntBuffer.allocate(width * height);
            // read pixels from the currently bound framebuffer
            GLES20.glReadPixels(srcX, srcY, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            Bitmap imgBipmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            imgBipmap.copyPixelsFromBuffer(buffer);
            Matrix mtx = new Matrix();
            // GL rows come bottom-up, so a vertical flip makes the image upright before it is
            // rotated by angle degrees.
            mtx.postScale(1.0F, -1.0F);
            mtx.postRotate(angle);
            return (Bitmap.createBitmap(imgBipmap, 0, 0, width, height, mtx, true));
        } else return null;
    }
}
