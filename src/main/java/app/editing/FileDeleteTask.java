/*
 * Deletes the file behind each recorded segment of a VideoEngine, walking the segment list in
 * order. Any throwable ends the loop; it is logged and signalled through the engine's media
 * listener.
 */
package app.editing;

import com.galravan.mdlog.MDLog;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final VideoEngine recorder;

    public FileDeleteTask(VideoEngine recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        VideoEngine engine = this.recorder;
        try {
            // The size is read on every pass, so the list must not change under the loop.
            for (int index = 0; index < engine.segments.size(); index++) {
                File file = new File(engine.segments.get(index).path);
                // Missing files are skipped, so running the task a second time does no harm.
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Throwable e) {
            MDLog.printErrStackTrace("RecoderUtils", e);
            listeners.MediaListener listener = engine.mediaListener;
            if (listener != null) {
                listener.onError();
            }
        }
    }
}
