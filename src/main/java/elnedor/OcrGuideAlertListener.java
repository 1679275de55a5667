/*
 * Alert listener whose confirm action calls activity.m with the code Z6001.
 */
package elnedor;

import com.veldavan.face.ocr.ui.OcrGuideBaseActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

public class OcrGuideAlertListener implements CommAlertOverlay.CommAlertOverlayListener {
    public final OcrGuideBaseActivity activity;

    public OcrGuideAlertListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancel has no effect on the activity.
     */
    @Override // com.veldavan.face.ui.overlay.CommAlertOverlay.CommAlertOverlayListener
    public void onCancel() {
    }

    @Override // com.veldavan.face.ui.overlay.CommAlertOverlay.CommAlertOverlayListener
    public void onConfirm() {
        activity.m("Z6001");
    }
}
