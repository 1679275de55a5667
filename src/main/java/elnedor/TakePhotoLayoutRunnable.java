/*
 * Sizes the camera area from the frame view and the ratio activity.a0 / activity.Z. It gives that
 * one width and height to activity.W, the taken-picture image and the rect mask, then places the
 * mask's rectangle over the guide image. Android reports getWidth, getHeight and getTop as zero
 * before layout, so this must run after the views are laid out. TakenPictureCallback later reads
 * the mask's rectangle and size to crop the photo.
 */
package elnedor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.ui.OcrTakePhotoActivity;
import com.veldavan.face.ocr.ui.widget.RectMaskView;

public class TakePhotoLayoutRunnable implements Runnable {
    public final OcrTakePhotoActivity activity;

    public TakePhotoLayoutRunnable(OcrTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both stay 0 if the frame view is missing, which shrinks W, the image and the mask to
        // zero size.
        int bg_width = 0;
        int bg_height = 0;
        View frame_view = activity.findViewById(R.id.take_photo_screen_frame);
        if (frame_view != null) {
            int temp_width = frame_view.getWidth();
            int temp_height = frame_view.getHeight();
            // Fit the preview into the frame while keeping the camera's aspect ratio
            double ratio = activity.a0 / activity.Z;
            // The branch fills one side of the frame exactly and lets the other side reach or pass
            // it. For a 1080x1920 frame with ratio 1.5, 1.5 < 1.78, so height is 1920 and width
            // 1920 / 1.5 = 1280. Ratio 2.0 gives width 1080 and height 2160.
            if (ratio < ((double) (temp_height * 1.0)) / (temp_width * 1.0)) {
                bg_height = temp_height;
                bg_width = (int) (((double) (bg_height * 1.0)) / ratio);
            } else {
                bg_width = temp_width;
                bg_height = (int) (bg_width * ratio);
            }
        }
        // W, the taken-picture image and the mask get the same size, so the mask's rectangle also
        // lines up over the taken picture.
        ViewGroup.LayoutParams area_params = activity.W.getLayoutParams();
        area_params.width = bg_width;
        area_params.height = bg_height;
        activity.W.setLayoutParams(area_params);
        ImageView img_view = activity.findViewById(R.id.ocr_taken_picture_img);
        if (img_view != null) {
            ViewGroup.LayoutParams taken_img_params = img_view.getLayoutParams();
            taken_img_params.width = bg_width;
            taken_img_params.height = bg_height;
            img_view.setLayoutParams(taken_img_params);
        }
        RectMaskView mask_view = activity.findViewById(R.id.ocr_take_photo_rect_mask);
        if (mask_view != null) {
            ViewGroup.LayoutParams mask_params = mask_view.getLayoutParams();
            mask_params.width = bg_width;
            mask_params.height = bg_height;
            mask_view.setLayoutParams(mask_params);
        }
        ImageView ocr_rect_view = activity.findViewById(R.id.ocr_photo_rect);
        int guide_width = 0;
        int guide_height = 0;
        int guide_top = 0;
        if (ocr_rect_view != null) {
            guide_width = ocr_rect_view.getWidth();
            guide_height = ocr_rect_view.getHeight();
            guide_top = ocr_rect_view.getTop();
        }
        // The rectangle starts one margin from the left and one margin below the guide image's
        // top, and takes the guide image's size; with no guide view it is 0 by 0 at the margin.
        int mask_left = (int) activity.getResources().getDimension(R.dimen.dtf_comm_margin_size_30);
        int mask_top = (int) (activity.getResources().getDimension(R.dimen.dtf_comm_margin_size_30) + guide_top);
        RectMaskView mask_view2 = activity.findViewById(R.id.ocr_take_photo_rect_mask);
        if (mask_view2 != null) {
            mask_view2.setRectTop(mask_top);
            mask_view2.setRectLeft(mask_left);
            mask_view2.setRectWidth(guide_width);
            mask_view2.setRectHeight(guide_height);
            mask_view2.setRectRoundCx(1);
            mask_view2.invalidate();
        }
    }
}
