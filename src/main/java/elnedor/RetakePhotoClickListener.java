/*
 * Click handler for retaking a photo. It disables the tapped view and calls activity.k(false);
 * TakenPictureCallback calls k(true) after a capture. It then re-enables the take-picture, retry
 * and confirm views, skipping any that the layout lacks.
 */
package elnedor;

import android.view.View;
import android.widget.ImageView;

import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.ui.OcrTakePhotoActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RetakePhotoClickListener implements View.OnClickListener {
    public final OcrTakePhotoActivity activity;
    public final ImageView view;

    public RetakePhotoClickListener(OcrTakePhotoActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // If view is one of the three views enabled below, that later call wins and it ends up
        // enabled.
        view.setEnabled(false);
        activity.k(false);
        ImageView take_photo_img = activity.findViewById(R.id.ocr_do_take_picture);
        if (take_photo_img != null) {
            take_photo_img.setEnabled(true);
        }
        View retry_view = activity.findViewById(R.id.ocr_take_photo_retry);
        if (retry_view != null) {
            retry_view.setEnabled(true);
        }
        View confirm_view = activity.findViewById(R.id.ocr_take_photo_confirm);
        if (confirm_view != null) {
            confirm_view.setEnabled(true);
        }
    }
}
