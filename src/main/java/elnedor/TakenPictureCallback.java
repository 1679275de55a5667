/*
 * Receives the captured bitmap, stores it in activity.X and calls activity.k(true). It then crops
 * the bitmap to the rect mask's rectangle and scales it to width 800, storing the result in
 * activity.Y, which the confirm handler encodes. The rectangle is turned into fractions of the
 * mask view's size and then applied to the bitmap's own size, so the crop matches the mask only if
 * both have the same aspect ratio.
 */
package elnedor;

import android.graphics.Bitmap;
import android.graphics.RectF;

import camera.PhotoCallback;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.ui.OcrTakePhotoActivity;
import com.veldavan.face.ocr.ui.widget.RectMaskView;

public class TakenPictureCallback implements PhotoCallback {
    public final OcrTakePhotoActivity activity;

    public TakenPictureCallback(OcrTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakenPicture(Bitmap bitmap) {
        activity.X = bitmap;
        activity.k(true);

        RectMaskView mask_view = activity.findViewById(R.id.ocr_take_photo_rect_mask);
        int mask_width = mask_view.getWidth();
        int mask_height = mask_view.getHeight();
        int mask_left = (int) mask_view.getRectLeft();
        int mask_top = (int) mask_view.getRectTop();
        int mask_real_width = (int) mask_view.getRectWidth();
        int mask_real_heigth = (int) mask_view.getRectHeigth();

        // Region of the mask as fractions of the view size
        RectF ocr_roi = new RectF();
        // Example: in a 1000x2000 mask with rect left 60, top 300, width 880 and height 560, the
        // fractions are left 0.06, top 0.15, right 0.94 and bottom 0.43.
        ocr_roi.left = (mask_left * 1.0f) / mask_width;
        ocr_roi.top = (mask_top * 1.0f) / mask_height;
        ocr_roi.right = ((mask_real_width * 1.0f) / mask_width) + ocr_roi.left;
        ocr_roi.bottom = ((mask_real_heigth * 1.0f) / mask_height) + ocr_roi.top;

        Bitmap bitmap_now = activity.X;

        try {
            int real_bitmap_width = bitmap_now.getWidth();
            int real_bitmap_height = bitmap_now.getHeight();

            // With a 3000x4000 bitmap and those fractions, the crop starts at x 180, y 600 and is
            // 2640 by 1120. If cropping throws, bitmap_now keeps the uncropped activity.X, which
            // is then scaled.
            bitmap_now = Bitmap.createBitmap(bitmap_now,
                (int) (real_bitmap_width * ocr_roi.left),
                (int) (real_bitmap_height * ocr_roi.top),
                (int) (real_bitmap_width * (ocr_roi.right - ocr_roi.left)),
                (int) (real_bitmap_height * (ocr_roi.bottom - ocr_roi.top)),
                null,
                false
            );
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }

        if (null != bitmap_now) {
            try {
                int real_bitmap_width = bitmap_now.getWidth();
                int real_bitmap_height = bitmap_now.getHeight();

                // Scale to a width of 800 keeping the aspect ratio
                bitmap_now = Bitmap.createScaledBitmap(bitmap_now,
                    800,
                    (int) (((float) real_bitmap_height / real_bitmap_width) * 800),
                    true
                );
            } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
            }
        }

        // Y gets whatever stage succeeded last: the scaled crop, the crop alone, or the original
        // bitmap.
        activity.Y = bitmap_now;
    }
}
