/*
 * Click handler that makes the photo-requirement overlay visible, if the layout contains it, and
 * reports the visibility change to the VdsAgent hook.
 */
package elnedor;

import android.view.View;

import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.ui.OcrGuideBaseActivity;
import com.veldavan.face.ocr.ui.overlay.OcrPhotoRequireOverlay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShowPhotoRequireClickListener implements View.OnClickListener {
    public final OcrGuideBaseActivity activity;

    public ShowPhotoRequireClickListener(OcrGuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        OcrPhotoRequireOverlay overlay = activity.findViewById(R.id.ocr_take_photo_require_overlay);
        if (overlay != null) {
            // Nothing here hides the overlay again; with no overlay in the layout, the click only
            // reaches the analytics call.
            overlay.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(overlay, View.VISIBLE);
        }
    }
}
