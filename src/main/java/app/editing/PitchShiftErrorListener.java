/*
 * Reports pitch-shift failures of an EditProcess. The code is offset by the base error code and
 * passed, with the raw code, to the decode error listener; then the media listener is notified and
 * the error logged.
 */
package app.editing;

import com.galravan.mdlog.MDLog;

public final class PitchShiftErrorListener implements listeners.ErrorCallback {
    public final EditProcess editProcess;

    public PitchShiftErrorListener(EditProcess editProcess) {
        this.editProcess = editProcess;
    }

    @Override
    public final void onError(int code, String str) {
        EditProcess process = editProcess;
        app.listener.DecodeErrorListener errorListener = process.errorListener;
        // For example, code 7 with base 4000 gives 4007 for both the listener and the log.
        final int errno = code + process.baseErrorCode;
        if (errorListener != null) {
            errorListener.onError(errno, code, "PitchShift failed!!!");
        }
        listeners.MediaListener mediaListener = process.mediaListener;
        if (mediaListener != null) {
            mediaListener.onError();
        }
        MDLog.e("EditProcess", "[" + errno + "]" + str);
    }
}
