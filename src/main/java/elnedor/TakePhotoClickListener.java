/*
 * Click handler that starts a capture: it disables the tapped view and asks the camera interface
 * of activity.W to take a photo. A TakenPictureCallback for the same activity receives the bitmap.
 */
package elnedor;

import android.view.View;
import android.widget.ImageView;

import camera.CameraInterface;
import com.veldavan.face.ocr.ui.OcrTakePhotoActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TakePhotoClickListener implements View.OnClickListener {
    public final OcrTakePhotoActivity activity;
    public final ImageView view;

    public TakePhotoClickListener(OcrTakePhotoActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // The view is disabled even when W or its camera interface is null and no photo is taken,
        // so it stays disabled until other code enables it.
        view.setEnabled(false);
        if (activity.W != null) {
            CameraInterface cameraInterface = activity.W.getCameraInterface();
            if (cameraInterface != null) {
                cameraInterface.takePhoto(new TakenPictureCallback(activity));
            }
        }
    }

}
