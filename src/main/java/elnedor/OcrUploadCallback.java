/*
 * Upload listener that turns upload events into actions on the guide activity. An
 * InvalidAccessKeyId error calls activity.m with Z6003. Other errors are logged and post message
 * 1002 to activity.b0. When every file has finished, message 1001 is posted.
 */
package elnedor;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.OcrGuideBaseActivity;
import upload.UploadQueue;

public class OcrUploadCallback implements UploadQueue.UploadListener {
    public final OcrGuideBaseActivity activity;

    public OcrUploadCallback(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onUploadSuccess(int index, String key, String fileName) {
        // Success does nothing here and returns false.
        return false;
    }

    @Override
    public boolean onUploadError(int index, String key, String fileName, String errorMessage) {
        boolean handled;
        // The match ignores case, and the method returns true only for this error.
        if ("InvalidAccessKeyId".equalsIgnoreCase(errorMessage)) {
            activity.m("Z6003");
            handled = true;
        } else {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", "" + index, "fileName", fileName, "errMsg", errorMessage);
            activity.b0.sendEmptyMessage(1002);
            handled = false;
        }
        return handled;
    }

    @Override
    public void onFinish(int finished, int total) {
        // Message 1001 goes out only when finished equals total, such as 3 of 3; 0 of 0 also sends
        // it.
        if (finished == total) {
            activity.b0.sendEmptyMessage(1001);
        }
    }
}
