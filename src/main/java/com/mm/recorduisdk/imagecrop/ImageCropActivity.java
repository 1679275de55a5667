/*
 * A full-screen crop screen built on uCrop's UCropView. onCreate configures the gesture image view
 * and overlay from intent extras and fixed styling, shows a progress dialog and starts
 * LoadCropImageTask through TaskRegistry. The transform listener fades the crop view in and
 * enables the title when loading completes, or finishes the activity on failure. The done menu
 * item crops and saves a PNG at quality 100, then returns RESULT_OK with the launching intent; any
 * other item finishes without setting a result. onDestroy deletes outputFile if it exists, cancels
 * tasks registered under this class and dismisses the dialog.
 */
package com.mm.recorduisdk.imagecrop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.FullScreenActivity;
import com.mm.recorduisdk.R;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import croptask.CropTitleClickListener;
import croptask.LoadCropImageTask;
import app.handler.TaskRegistry;

import java.io.File;

public class ImageCropActivity extends FullScreenActivity {
    public static final int RESULT_NONE = 0;
    public UCropView cropView;
    public GestureCropImageView cropImageView;
    public OverlayView overlayView;
    public ProgressDialog progressDialog;
    public View titleView;
    /**
     * Holds the first positive scale reported by onScale; later scale changes leave it unchanged.
     */
    public float initialScale;
    /**
     * Deleted in onDestroy if it exists.
     */
    public File outputFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activirty_image_crop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        cropView = findViewById(R.id.crop_view);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();
        // The listener is attached before the load task starts, so the load-complete and
        // load-failure callbacks can reach this activity.
        cropImageView.setTransformImageListener(mImageListener);
        titleView = findViewById(R.id.toolbar_title);
        final Intent intent = getIntent();
        // Reads the extras under uCrop's own key names, with defaults of 10.0 for the scale
        // multiplier, 500 ms for the wrap animation and 0 for the bitmap size.
        final float maxScaleMultiplier = intent.getFloatExtra("com.yalantis.ucrop.MaxScaleMultiplier", 10.0f);
        final int imageToCropBoundsAnimDuration = intent.getIntExtra("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 500);
        cropImageView.setMaxBitmapSize(intent.getIntExtra("com.yalantis.ucrop.MaxBitmapSize", 0));
        cropImageView.setMaxScaleMultiplier(maxScaleMultiplier);
        cropImageView.setImageToWrapCropBoundsAnimDuration(imageToCropBoundsAnimDuration);
        // Freestyle cropping lets the user drag the frame freely; the frame and the 2×2 grid below
        // share the same opaque ARGB color.
        overlayView.setFreestyleCropEnabled(true);
        overlayView.setDimmedColor(getResources().getColor(com.yalantis.ucrop.R.color.ucrop_color_default_dimmed));
        overlayView.setCircleDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setCropFrameColor(0xFF00C0FF);
        overlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(com.yalantis.ucrop.R.dimen.ucrop_default_crop_frame_stoke_width));
        overlayView.setShowCropGrid(true);
        overlayView.setCropGridRowCount(2);
        overlayView.setCropGridColumnCount(2);
        overlayView.setCropGridColor(0xFF00C0FF);
        overlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(com.yalantis.ucrop.R.dimen.ucrop_default_crop_grid_stoke_width));
        cropImageView.setTargetAspectRatio(0.0f);
        // The dialog stays up while the image loads; only a successful crop or onDestroy dismisses
        // it here.
        showProgress();
        // The task is registered under this class as its key, which is the same key onDestroy
        // passes to TaskRegistry.cancel.
        TaskRegistry.execute(1, getClass(), new LoadCropImageTask(this, intent));
        // Only pinch scaling is allowed, so onRotate has nothing to track.
        cropImageView.setRotateEnabled(false);
        cropImageView.setScaleEnabled(true);
        titleView.setOnClickListener(new CropTitleClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (outputFile != null && outputFile.exists()) {
            outputFile.delete();
        }
        // Cancels whatever is still registered under the class key used in onCreate.
        TaskRegistry.cancel(getClass());
        dismissProgress();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The VdsAgent calls wrap the handler for analytics and leave the branching below
        // unchanged.
        VdsAgent.onOptionsItemSelected(this, item);
        // Any item other than done, including the home-up arrow, simply closes the screen.
        if (item.getItemId() == R.id.done) {
            showProgress();
            // The crop runs asynchronously. On success the dialog is dismissed first. On failure
            // the activity just finishes, and onDestroy then dismisses the dialog.
            cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new BitmapCropCallback() {
                @Override
                public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    dismissProgress();
                    // The launching intent is handed back as the result data unchanged.
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                }

                @Override
                public void onCropFailure(@NonNull Throwable t) {
                    finish();
                }
            });
        } else {
            finish();
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        // The dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍候......");
            Window window = progressDialog.getWindow();
            if (window != null) {
                window.setLayout(androidx.media.b.N(170f), androidx.media.b.N(50f));
            }
        }
        // The check keeps a second call from showing the same dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            VdsAgent.showDialog(progressDialog);
        }
    }

    public final TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
            // For example, a first report of 0.8 is stored, and a later 1.5 is ignored because
            // initialScale is already positive.
            if (initialScale <= 0) {
                initialScale = currentScale;
            }
        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms, and only then makes the title
            // clickable.
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            titleView.setClickable(true);
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            finish();
        }
    };
}
