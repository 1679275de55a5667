package croptask;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.imagecrop.ImageCropActivity;

/**
 * A tap on the crop screen's title zooms the picture back to the scale it had when it loaded.
 */
public final class CropTitleClickListener implements View.OnClickListener {
    public final ImageCropActivity activity;

    public CropTitleClickListener(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.cropImageView.zoomOutImage(activity.initialScale);
    }
}
