/*
 * Shows a chosen cover bitmap in both preview image views on the UI thread and records it as the
 * selected cover, choosing crop or fit scaling from the bitmap's shape.
 */
package app.galvodor;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mm.recorduisdk.recorder.activity.SelectGalvoDorActivity;

public final class CoverBitmapSetter implements Runnable {
    public final Bitmap bitmap;
    public final SelectGalvoDorActivity activity;

    public CoverBitmapSetter(SelectGalvoDorActivity activity, Bitmap btm) {
        this.activity = activity;
        this.bitmap = btm;
    }

    @Override
    public final void run() {
        // A null or recycled bitmap leaves both views and selectedCover untouched.
        if (bitmap != null && !bitmap.isRecycled()) {
            int scaleType = 0;
            // Portrait frames with a ratio between 1.6 and 1.8 are cropped to fill the view
            if (bitmap.getWidth() < bitmap.getHeight()) {
                // Height over width: 1080x1920 gives 1.78 and crops, while 1080x1440 gives 1.33
                // and fits. Landscape and square frames always fit.
                float aspectRatio = (float) ((float) bitmap.getHeight() / (float) bitmap.getWidth());
                if (aspectRatio > 1.6D && aspectRatio < 1.8D) {
                    scaleType = 1;
                }
            }

            SelectGalvoDorActivity activity = this.activity;
            if (scaleType != 0) {
                activity.previewImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            } else {
                activity.previewImage.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            }

            activity.previewImage.setImageBitmap(bitmap);
            activity.secondaryPreviewImage.setImageBitmap(bitmap);
            activity.selectedCover = bitmap;
        }
    }
}
