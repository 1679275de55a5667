/*
 * Builds a UCrop request from the picked source, destination and data source, fixes the multi-crop
 * aspect ratio to 1:1, and starts it from the fragment with UCrop.REQUEST_CROP, so the result
 * comes back to that fragment.
 */
package app.crop;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.preview.MediaPickListener;

import com.luck.picture.lib.ud.CustomUCropActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.util.ArrayList;

public final class FragmentCropLauncher implements MediaPickListener {
  @Override
  public void onPicked(Fragment fragment, Uri sourceUri, Uri destinationUri, ArrayList dataSource, boolean isVideoDataSource) {
    var options = new UCrop.Options();
    var uCrop = UCrop.of(sourceUri, destinationUri, dataSource);
    options.setMultipleCropAspectRatio(new AspectRatio("1:1", 1, 1));
    uCrop.withOptions(options);
    var activity = fragment.requireActivity();
    Intent intent = uCrop.getIntent(activity);
    // The class is swapped after UCrop builds the intent, so UCrop's extras stay but
    // CustomUCropActivity handles the crop instead of UCrop's default activity.
    intent.setClass(activity, CustomUCropActivity.class);
    // The square crop style is turned on only when the data source is video.
    intent.putExtra("EXTRA_USE_SQUARE_CROP_STYLE", isVideoDataSource);
    fragment.startActivityForResult(intent, UCrop.REQUEST_CROP);
  }
}
