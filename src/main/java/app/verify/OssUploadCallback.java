/*
 * Listens to the upload queue for a VerifyTask's content files and collects the failed paths and
 * an error code. When the uploads finish, it either notifies the task's listener of success or
 * failure and then starts verification, or it stops with an error. Verification goes ahead after a
 * failure unless a listener claims that failure. The task's params get ossErrorRetry set to false
 * on full success, or to true on a failure other than Z6005.
 */
package app.verify;

import android.text.TextUtils;

import androidx.databinding.g_2;

import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;

import face.sdk.FaceSdk;

import java.util.ArrayList;
import java.util.Map;

public final class OssUploadCallback implements upload.UploadQueue.UploadListener {
    public final VerifyTask verifyTask;
    public String errorCode = "Z6004";
    /**
     * Holds one entry per failed file, built from its ossKey and localPath, and is passed to
     * onContentUploadFailed.
     */
    public final ArrayList failedPaths = new ArrayList();

    public OssUploadCallback(VerifyTask task) {
        this.verifyTask = task;
    }

    @Override
    public final boolean onUploadSuccess(int taskId, String ossKey, String localPath) {
        return false;
    }

    @Override
    public final boolean onUploadError(int taskId, String ossKey, String localPath, String errorMsg) {
        VerifyTask task = this.verifyTask;
        this.errorCode = VerifyTask.errorCode(task, taskId);
        failedPaths.add(g_2.i("/", ossKey, "/", localPath));
        OSSConfig config = FaceSdk.getInstance().getOssConfig();
        // Files whose name starts with the configured chameleon prefix override the code to
        // "Z6005", which later keeps ossErrorRetry from being set.
        if (localPath != null && config != null && !TextUtils.isEmpty(config.chameleonFileNamePrefix) && localPath.startsWith(config.chameleonFileNamePrefix)) {
            this.errorCode = "Z6005";
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", android.support.v4.media.session.a_2.e("", taskId), "fileName", localPath, "errMsg", errorMsg, "errCode", this.errorCode);
        // Only an InvalidAccessKeyId error, matched case-insensitively, is reported at once as
        // "Z6003" and returns true. All other errors return false.
        if (!"InvalidAccessKeyId".equalsIgnoreCase(errorMsg)) {
            return false;
        }
        task.listener.onError("Z6003", errorMsg);
        return true;
    }

    @Override
    public final void onFinish(int totalCount, int successCount) {
        VerifyTask task = this.verifyTask;
        if (successCount == totalCount) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileSuccess", "count", android.support.v4.media.session.a_2.e("", totalCount));
            task.listener.onContentUploadSuccess();
            task.upload.ossContent.getClass();
            Map<String, Object> params = task.params;
            if (params != null) {
                params.put("ossErrorRetry", false);
            }
        } else {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileFailed", "count", android.support.v4.media.session.a_2.e("", totalCount), "code", errorCode);
            // A true result from the listeners ends the flow with onError and skips startVerify.
            if (task.listener.onContentUploadFailed(task, failedPaths)) {
                task.listener.onError(errorCode, null);
                return;
            }
            if (!"Z6005".equals(errorCode)) {
                task.upload.ossContent.getClass();
                Map<String, Object> params = task.params;
                if (params != null) {
                    params.put("ossErrorRetry", true);
                }
            }
        }
        task.startVerify();
    }
}
