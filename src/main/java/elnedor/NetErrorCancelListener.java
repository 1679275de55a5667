/*
 * Callback for cancelling on the network-error overlay that logs the cancel as an info event and
 * passes a result code to activity.m.
 */
package elnedor;

import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.OcrGuideBaseActivity;
import com.veldavan.face.ocr.ui.overlay.OcrIdentityNetErrorOverlay;

public class NetErrorCancelListener implements OcrIdentityNetErrorOverlay.c_2 {
    public final OcrGuideBaseActivity activity;
    public final String errorCode;

    public NetErrorCancelListener(OcrGuideBaseActivity activity, String errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    public void a() {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ocrNetError", "status", "user cancel on net error");
        // Only Z1028 is passed through unchanged; any other errorCode, null included, becomes
        // Z1042.
        if (!"Z1028".equals(this.errorCode)) {
            activity.m("Z1042");
        } else {
            activity.m("Z1028");
        }
    }
}
