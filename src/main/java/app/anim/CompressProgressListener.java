/*
 * Relays compressor progress and completion to a CompressCallback, posting each call to the
 * scheduler queue tagged VideoCompressUtil. On completion it first releases and clears the shared
 * VideoCompressor.compressor, then queues a success report carrying the output Video and true.
 */
package app.anim;

import com.mm.recorduisdk.recorder.model.Video;
import app.host.MomoEditProcess;
import callback.MediaConfigListener;
import app.handler.TaskScheduler;

public final class CompressProgressListener implements MediaConfigListener {

    public final VideoCompressor.CompressCallback callback;
    public final Video video;

    public CompressProgressListener(VideoCompressor.CompressCallback callback, Video video) {
        this.callback = callback;
        this.video = video;
    }

    @Override
    public final void onProgress(final float f) {
        TaskScheduler.post("VideoCompressUtil", new Runnable() {
            @Override
            public void run() {
                callback.onProgress(f);
            }
        });
    }

    @Override
    public final void onComplete() {
        // The release runs on whichever thread calls onComplete, before the success task is
        // queued, so by the time onSuccess runs this run's compressor has already been released.
        if (VideoCompressor.compressor != null) {
            VideoCompressor.compressor.release();
            VideoCompressor.compressor = null;
        }
        TaskScheduler.post("VideoCompressUtil", new SuccessRunnable(this));
    }

    public static final class SuccessRunnable implements Runnable {

        public final CompressProgressListener listener;

        public SuccessRunnable(CompressProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            CompressProgressListener listener = this.listener;
            listener.callback.onSuccess(listener.video, true);
        }
    }
}
