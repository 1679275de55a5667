/*
 * Receives frames from a software video retriever, rotates each non-null frame by the given
 * degrees, and saves it as JPEG to one output path. Once that file exists and is non-empty, its
 * absolute path is recorded on the callback's fragment. The retriever is released when filtering
 * completes; errors are only logged.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.recorder.callbacks.VideoEditCallback;

import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mediautils.VideoDataRetrieverBySoft;

import java.io.File;

public final class VideoFrameSaver implements VideoDataRetrieverBySoft.ImageFrameFilterListener {
    public final String outputPath;
    public final int rotation;
    /**
     * Declared as the general result type, but it always holds the VideoEditCallback passed to the
     * constructor, which doFilterFrame casts back.
     */
    public final BitmapFileSaver.ResultCallback callback;
    public final VideoDataRetrieverBySoft retriever;

    public VideoFrameSaver(String outputPath, int rotation, VideoEditCallback callback, VideoDataRetrieverBySoft retriever) {
        this.outputPath = outputPath;
        this.rotation = rotation;
        this.callback = callback;
        this.retriever = retriever;
    }

    @Override
    public final void doFilterComplete() {
        retriever.release();
    }

    @Override
    public final void doFilterError(Exception error) {
        MDLog.printErrStackTrace("MomentVideoProcessor", (Throwable) error);
    }

    @Override
    public final void doFilterFrame(Bitmap frame) {
        try {
            // Every frame writes to the same path, so each later frame replaces the earlier file.
            File file = new File(outputPath);
            if (frame != null) {
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate((float) rotation);
                    // With rotation 90 a 640x480 frame becomes 480x640; the rotated copy is
                    // recycled after saving, and the source frame is recycled below.
                    Bitmap rotated = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
                    BitmapFileSaver.saveAsJpeg(rotated, file);
                    if (!rotated.isRecycled()) {
                        rotated.recycle();
                    }
                } else {
                    BitmapFileSaver.saveAsJpeg(frame, file);
                }

                if (!frame.isRecycled()) {
                    frame.recycle();
                }

                if (callback != null) {
                    VideoEditCallback videoEditCallback = (VideoEditCallback) callback;
                    if (file.exists()) {
                        long length = file.length();
                        if (length > 0L) {
                            String absolutePath = file.getAbsolutePath();
                            videoEditCallback.fragment.framePath = absolutePath;
                        }
                    }
                }
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace("MomentVideoProcessor", e);
        }

    }
}
