/*
 * Handles a failed segment splice for a VideoEngine by logging the message and notifying the
 * engine's media listener, if one is set.
 */
package app.editing;

import com.galravan.mdlog.MDLog;

public final class SpliceErrorListener implements listeners.ErrorCallback {
    public final VideoEngine recorder;

    public SpliceErrorListener(VideoEngine engine) {
        this.recorder = engine;
    }

    @Override
    public final void onError(int code, String str) {
        MDLog.e("RecoderUtils", "Splice file is failed because of " + str);
        listeners.MediaListener listener = this.recorder.mediaListener;
        if (listener != null) {
            listener.onError();
        }
    }
}
