package app.editing;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.core.glcore.util.BitmapPrivateProtocolUtil;

import callback.OnTakePhotoListener;

/**
 * The video recording engine of the record screen; its controller holds the recorder.
 */
public class VideoEngine {
    public RecorderController controller;
    /** Told how each takePhoto ended. */
    public OnTakePhotoListener photoListener;
    /** Where the recorder writes the video; null keeps the recorder's own. */
    public String outputPath;
    /** Told when a step of the recording (splicing the parts, deleting them) fails. */
    public listeners.MediaListener mediaListener;

    /** What the recorder is given to choose its preview size by. */
    public interface SizeHint {
    }

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    /**
     * Saves the current frame of the prepared recorder (its recording size; the stand-in camera
     * gives a blank frame) to path, mirrored left to right when asked, and tells photoListener.
     * Throws IllegalStateException when no recorder is prepared.
     */
    public void takePhoto(String path, boolean mirror) {
        RecorderController ctl = this.controller;
        if (ctl == null || ctl.recorder == null || !ctl.recorder.prepared) {
            throw new IllegalStateException("takePhoto before prepare");
        }
        Bitmap frame = Bitmap.createBitmap(ctl.config.size.width, ctl.config.size.height, Bitmap.Config.ARGB_8888);
        if (mirror) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1f, 1f);
            frame = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, false);
        }
        OnTakePhotoListener listener = this.photoListener;
        try {
            BitmapPrivateProtocolUtil.saveBitmap(path, frame);
            if (listener != null) {
                listener.onTakePhotoComplete(0, null);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onTakePhotoComplete(-1, e);
            }
        }
    }
}
