/*
 * Relays decoder errors from the compressor to a CompressCallback, moving the call onto the
 * scheduler queue tagged VideoCompressUtil. Each listener is bound to one callback and to the
 * output Video built in VideoCompressor.compress, and the posted ErrorRunnable hands that same
 * Video back to onError.
 */
package app.anim;

import com.mm.recorduisdk.recorder.model.Video;
import app.listener.DecodeErrorListener;
import app.handler.TaskScheduler;

public final class CompressErrorListener implements DecodeErrorListener {

    public final VideoCompressor.CompressCallback callback;
    public final Video video;

    public CompressErrorListener(VideoCompressor.CompressCallback callback, Video video) {
        this.callback = callback;
        this.video = video;
    }

    @Override
    public final void onError(final int what, final int extra, final String message) {
        // Only extra and message are forwarded; what is dropped, so the error code the callback
        // receives is the extra value.
        TaskScheduler.post("VideoCompressUtil", new ErrorRunnable(this, extra, message));
    }

    public static final class ErrorRunnable implements Runnable {

        public final CompressErrorListener listener;
        public final String message;
        public final int code;

        public ErrorRunnable(CompressErrorListener listener, int code, String message) {
            this.listener = listener;
            this.code = code;
            this.message = message;
        }

        @Override
        public final void run() {
            CompressErrorListener listener = this.listener;
            listener.callback.onError(listener.video, this.code, this.message);
        }
    }
}
