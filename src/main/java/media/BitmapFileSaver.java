/*
 * Writes a bitmap to a file as JPEG at quality 100, logging any failure instead of reporting it to
 * the caller.
 */
package media;

import android.graphics.Bitmap;

import app.log2.LogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapFileSaver {
    public static void saveAsJpeg(Bitmap bitmap, File file) {
        Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(jpeg, 100, fos);
        } catch (FileNotFoundException e) {
            LogHelper.getInstance().logError(e);
        } catch (Exception e) {
            LogHelper.getInstance().logError(e);
        } finally {
            // The stream is closed even after a failed compress, and a close error is logged as
            // well.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogHelper.getInstance().logError(e);
                }
            }
        }
    }

    /**
     * Has no methods; VideoFrameSaver uses it as the declared type of its callback field.
     */
    public interface ResultCallback {

    }
}
