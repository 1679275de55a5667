/*
 * Passes background-change callbacks from the native encoder to an EditProcess. An error is sent
 * to the process's decode error listener and media listener, and then logged. Progress goes to the
 * process's progress listener. When progress reaches 100, the process's finish hook runs and the
 * listener's onFinished is called.
 */
package app.editing;

import com.galravan.mdlog.MDLog;
import com.imomo.momo.mediaencoder.FFBgChanger;

public final class BgChangerListener implements FFBgChanger.OnBgChangerListener {
    public final EditProcess editProcess;

    public BgChangerListener(EditProcess process, long time) {
        this.editProcess = process;
    }

    @Override
    public final void onError(int errorCode) {
        EditProcess process = editProcess;
        app.listener.DecodeErrorListener errorListener = process.errorListener;
        if (errorListener != null) {
            // The reported code is baseErrorCode plus 8005. For example, base 1000 gives 9005. The
            // raw 8005 is passed as the second argument.
            errorListener.onError(process.baseErrorCode + 8005, 8005, "BgChanger running error");
        }
        listeners.MediaListener mediaListener = process.mediaListener;
        if (mediaListener != null) {
            mediaListener.onError();
        }
        MDLog.e("EditProcess", "BgChanger running error");
    }

    @Override
    public final void onProgress(int progress) {
        EditProcess process = editProcess;
        listeners.ProgressListener progressListener = process.progressListener;
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
        // The finish hook runs before onFinished, and only when a progress listener is set; the
        // field is read again here instead of using the local.
        if (progress == 100) {
            if (process.progressListener != null) {
                EditProcess.onBgChangeFinished(process);
                process.progressListener.onFinished();
            }
        }
    }
}
