/*
 * Click handler that flips the activity.b0 flag, switches the take-photo flash through the static
 * CameraSurfaceView.c0 to match the new value, then swaps the flash icon.
 */
package elnedor;

import android.view.View;
import android.widget.ImageView;

import com.veldavan.face.camera.CameraSurfaceView;
import com.veldavan.face.ocr.R;
import com.veldavan.face.ocr.ui.OcrTakePhotoActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FlashToggleClickListener implements View.OnClickListener {
    public final OcrTakePhotoActivity activity;

    public FlashToggleClickListener(OcrTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The flag is flipped before it is read, so each tap toggles: false becomes true and turns
        // the flash on.
        activity.b0 = !activity.b0;
        if (activity.b0) {
            CameraSurfaceView.c0.turnOnTakePhotoFlash();
        } else {
            CameraSurfaceView.c0.turnOffTakePhotoFlash();
        }
        // The icon is looked up on every click and skipped if the layout lacks it; the flash state
        // has already changed by then.
        ImageView shark_view = activity.findViewById(R.id.ocr_close_shark_img);
        if (shark_view != null) {
            shark_view.setImageResource(activity.b0 ? R.mipmap.dtf_ocr_open_shark : R.mipmap.dtf_ocr_close_shark);
        }
    }
}
