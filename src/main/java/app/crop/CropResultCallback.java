/*
 * Turns the outcome of a bitmap crop into the activity's result, then always finishes the
 * activity. A non-null output URI becomes RESULT_OK with that URI under UCrop's output extra; a
 * null URI or a reported failure becomes UCrop.RESULT_ERROR with an exception under UCrop's error
 * extra.
 */
package app.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.ud.CustomUCropActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.callback.BitmapCropCallback;

public final class CropResultCallback implements BitmapCropCallback {
    public final CustomUCropActivity activity;

    public CropResultCallback(CustomUCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The offsets and image size are dropped; the caller receives only the URI.
        if (resultUri != null) {
            Intent intent = new Intent();
            intent.putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri);
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(UCrop.RESULT_ERROR, (new Intent()).putExtra(UCrop.EXTRA_ERROR, new Exception("Crop failed")));
        }
        activity.finish();
    }

    @Override
    public void onCropFailure(Throwable t) {
        Intent intent = new Intent();
        intent.putExtra(UCrop.EXTRA_ERROR, t);
        activity.setResult(UCrop.RESULT_ERROR, intent);
        activity.finish();
    }
}
