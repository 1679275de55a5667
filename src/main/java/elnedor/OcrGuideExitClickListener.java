/*
 * Click handler that calls activity.l with an alert listener whose confirm action calls activity.t
 * and whose cancel action does nothing.
 */
package elnedor;

import android.view.View;

import com.veldavan.face.ocr.ui.OcrGuideBaseActivity;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OcrGuideExitClickListener implements View.OnClickListener {
    public final OcrGuideBaseActivity activity;

    public OcrGuideExitClickListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // activity.t is not called here; it runs only when the listener's onConfirm is called.
        activity.l(new CommAlertOverlay.CommAlertOverlayListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                activity.t();
            }
        });
    }
}
