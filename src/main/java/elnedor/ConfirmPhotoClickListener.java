/*
 * Click handler that hands the processed photo back to the caller: it encodes activity.Y as JPEG
 * bytes, puts them in a new Intent under roiPicture, sets RESULT_OK with that Intent and finishes
 * the activity.
 */
package elnedor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.veldavan.face.ocr.ui.OcrTakePhotoActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import face.util.IoUtils;

public class ConfirmPhotoClickListener implements View.OnClickListener {
    public final OcrTakePhotoActivity activity;
    public final ImageView view;

    public ConfirmPhotoClickListener(OcrTakePhotoActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A disabled view gets no further clicks, so a second tap cannot encode and finish a
        // second time.
        view.setEnabled(false);
        Intent mIntent = new Intent();
        byte[] data = IoUtils.bitmapToJpegBytes(activity.Y);
        mIntent.putExtra("roiPicture", data);
        activity.setResult(Activity.RESULT_OK,mIntent);
        activity.finish();
    }
}
