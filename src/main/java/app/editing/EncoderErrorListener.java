/*
 * Reports encoder failures of an EditProcess. It offsets the code by the process's base error code
 * and passes it, with the raw code, to the decode error listener. It then notifies the media
 * listener and logs the error.
 */
package app.editing;

import com.galravan.mdlog.MDLog;

public final class EncoderErrorListener implements listeners.ErrorCallback {
    public final EditProcess editProcess;

    public EncoderErrorListener(EditProcess editProcess) {
        this.editProcess = editProcess;
    }

    @Override
    public final void onError(int code, String str) {
        EditProcess ep = editProcess;
        app.listener.DecodeErrorListener errorListener = ep.errorListener;
        // For example, code 3 with base 2000 gives 2003, and that value is used for both the
        // listener and the log line.
        final int errno = code + ep.baseErrorCode;
        if (errorListener != null) {
            errorListener.onError(errno, code, "encoder error!!!");
        }
        listeners.MediaListener mediaListener = ep.mediaListener;
        if (mediaListener != null) {
            mediaListener.onError();
        }
        MDLog.e("media", "[" + errno + "]" + str);
    }
}
