/*
 * Saves a bitmap to a path with BitmapPrivateProtocolUtil on whatever thread runs it. The result
 * goes to the owner's callback: 0 and null on success, -1 and the exception on failure.
 */
package photo;

import android.graphics.Bitmap;

import com.core.glcore.util.BitmapPrivateProtocolUtil;

import com.renbera.takephoto.TakePhotoCallback;

public final class PhotoSaveTask implements Runnable {
    public final Bitmap bitmap;
    public final String path;
    public final PhotoCapture owner;

    public PhotoSaveTask(PhotoCapture photoCapture, Bitmap bitmap, String str) {
        this.owner = photoCapture;
        this.bitmap = bitmap;
        this.path = str;
    }

    @Override
    public final void run() {
        PhotoCapture photoCapture = this.owner;
        Bitmap bitmap = this.bitmap;
        String str = this.path;
        // Locks the PhotoCapture so saves cannot overlap other code holding that lock, and the
        // callback is read inside the lock.
        synchronized (photoCapture) {
            try {
                BitmapPrivateProtocolUtil.saveBitmap(str, bitmap);
                TakePhotoCallback takePhotoCallback = photoCapture.callback;
                // Without a callback, the result is dropped; an exception thrown by the success
                // callback itself is also sent to the failure path as -1.
                if (takePhotoCallback != null) {
                    takePhotoCallback.onTakePhotoComplete(0, null);
                }
            } catch (Exception e) {
                TakePhotoCallback takePhotoCallback2 = photoCapture.callback;
                if (takePhotoCallback2 != null) {
                    takePhotoCallback2.onTakePhotoComplete(-1, e);
                }
            }
        }
    }
}
