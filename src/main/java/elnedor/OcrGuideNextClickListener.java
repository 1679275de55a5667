/*
 * Click handler that calls activity.v only when activity.e returns true; a false result drops the
 * click.
 */
package elnedor;

import android.view.View;

import com.veldavan.face.ocr.ui.OcrGuideBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OcrGuideNextClickListener implements View.OnClickListener {
    public final OcrGuideBaseActivity activity;

    public OcrGuideNextClickListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (activity.e()) {
            activity.v();
        }
    }
}
