/*
 * Reports render failures of an EditProcess. The code is offset by the base error code and passed,
 * with the raw code, to the decode error listener; then the media listener is notified and the
 * error logged at info level.
 */
package app.editing;

import com.galravan.mdlog.MDLog;

public final class RenderErrorListener implements listeners.ErrorCallback {
    public final EditProcess editProcess;

    public RenderErrorListener(EditProcess editProcess) {
        this.editProcess = editProcess;
    }

    @Override
    public final void onError(int errno, String err) {
        EditProcess parent = editProcess;
        app.listener.DecodeErrorListener especial = parent.errorListener;
        // For example, errno 12 with base 5000 gives 5012.
        final int errno_real = parent.baseErrorCode + errno;
        if (especial != null) {
            especial.onError(errno_real, errno, "render failed!!!");
        }
        listeners.MediaListener media = parent.mediaListener;
        if (media != null) {
            media.onError();
        }
        MDLog.i("EditProcess", "[" + errno_real + "]" + err);
    }
}
