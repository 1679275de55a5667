/*
 * Click handler that passes at most one click per two seconds on to activity.u, keeping the time
 * of the last accepted click in activity.a0.
 */
package elnedor;

import android.view.View;

import com.veldavan.face.ocr.ui.OcrGuideBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OcrGuideDebounceClickListener implements View.OnClickListener {
    public final OcrGuideBaseActivity activity;

    public OcrGuideDebounceClickListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        long currentTime = System.currentTimeMillis();
        // Ignore clicks that come within two seconds of the last handled one
        if (currentTime - activity.a0 > 2000L) {
            // Only accepted clicks update a0: with a0 at 10000, a tap at 11500 is dropped and a
            // tap at 12100 passes.
            activity.a0 = System.currentTimeMillis();
            activity.u();
        }
    }
}
