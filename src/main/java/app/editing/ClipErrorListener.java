/*
 * Handles clip errors for an EditProcess: it tells the media listener, if one is set, and logs the
 * message with the code offset by the process's base error code.
 */
package app.editing;

import com.galravan.mdlog.MDLog;

public final class ClipErrorListener implements listeners.ErrorCallback {
    public final EditProcess editProcess;

    public ClipErrorListener(EditProcess editProcess) {
        this.editProcess = editProcess;
    }

    @Override
    public final void onError(int code, String str) {
        EditProcess process = editProcess;
        listeners.MediaListener mediaListener = process.mediaListener;
        if (mediaListener != null) {
            mediaListener.onError();
        }
        MDLog.e("EditProcess", "[" + (code + process.baseErrorCode) + "]" + str);
    }
}
