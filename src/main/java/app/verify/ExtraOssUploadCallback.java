/*
 * Listens to the upload queue for a VerifyTask's extra content files and reports the overall
 * outcome to the task's listener as extra-content success or failure. Each failed item overwrites
 * errorCode, so onFinish logs the code of the last failure.
 */
package app.verify;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;

public final class ExtraOssUploadCallback implements upload.UploadQueue.UploadListener {

    public final VerifyTask verifyTask;

    /**
     * Stays "Z6004" when no item failed. Otherwise it holds the code mapped from the last failing
     * taskId, for example 2 gives "Z5113".
     */
    public String errorCode = "Z6004";

    public ExtraOssUploadCallback(VerifyTask task) {
        this.verifyTask = task;
    }

    @Override
    public final boolean onUploadSuccess(int taskId, String ossKey, String localPath) {
        return false;
    }

    @Override
    public final boolean onUploadError(int taskId, String ossKey, String localPath, String errorMsg) {
        this.errorCode = VerifyTask.errorCode(verifyTask, taskId);
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", android.support.v4.media.session.a_2.e("", taskId), "fileName", localPath, "errMsg", errorMsg, "errCode", this.errorCode);
        return false;
    }

    @Override
    public final void onFinish(int totalCount, int successCount) {
        VerifyTask task = this.verifyTask;
        // Success requires every item to succeed, and 0 of 0 also counts as success.
        if (successCount == totalCount) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileSuccess", "count", android.support.v4.media.session.a_2.e("", totalCount));
            task.listener.onExtraContentUploadSuccess();
        } else {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileFailed", "count", android.support.v4.media.session.a_2.e("", totalCount), "code", errorCode);
            task.listener.onExtraContentUploadFailed();
        }
    }
}
