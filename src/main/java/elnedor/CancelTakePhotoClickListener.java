/*
 * Click handler that reports the click to the VdsAgent hook, then ends the photo-taking activity
 * with RESULT_OK and no result Intent.
 */
package elnedor;

import android.app.Activity;
import android.view.View;

import com.veldavan.face.ocr.ui.OcrTakePhotoActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CancelTakePhotoClickListener implements View.OnClickListener {
    public final OcrTakePhotoActivity activity;

    public CancelTakePhotoClickListener(OcrTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Null data means the caller gets RESULT_OK without the roiPicture extra that the confirm
        // path adds.
        activity.setResult(Activity.RESULT_OK, null);
        activity.finish();
    }
}
