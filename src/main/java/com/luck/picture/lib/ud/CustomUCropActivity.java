/*
 * Shows a square crop screen for an image. It reads the input and output URIs from the launching
 * intent under the uCrop extra keys and loads them into a gesture crop view that allows scaling
 * but not rotation. It styles the rounded overlay, and a flag in the intent can switch it to a
 * smaller square style. Tapping crop saves a PNG and returns the saved URI with RESULT_OK, or the
 * throwable with UCrop.RESULT_ERROR. The back icon finishes without calling setResult, so the
 * caller gets the default cancelled result.
 */
package com.luck.picture.lib.ud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;

public class CustomUCropActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_u_crop);

        // 绑定视图
        GestureCropImageView cropImageView = findViewById(R.id.gesture_crop_image_view);
        RoundedRectOverlayView overlayView = findViewById(R.id.rounded_overlay_view);
        ImageView backButton = findViewById(R.id.ic_back);
        Button cropButton = findViewById(R.id.button_crop);

        // 设置Uri
        Uri inputUri = getIntent().getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri outputUri = getIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // Both URIs are taken from the intent unchecked; the output URI is where cropAndSaveImage
        // later writes the file.
        cropImageView.setImageUri(inputUri, outputUri, false);

        // 设置裁剪比例
        cropImageView.setTargetAspectRatio(1.0f);

        // 设置图片手势操作
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(false);

        // When the extra is true, RoundedRectOverlayView switches to a 1:1 window with 12dp
        // padding and a 38dp radius (converted to px by setCornerRadius), and hides its centred
        // border image.
        boolean flag = getIntent().getBooleanExtra("EXTRA_USE_SQUARE_CROP_STYLE", false);
        if(flag){
            overlayView.setCornerRadius(38);
            overlayView.setIsShowDrawable(false);
            overlayView.setIsEqualRadio(true);
        }

        // 禁用覆盖视图的网格绘制
        overlayView.setShowCropGrid(false);



        // 裁剪按钮点击事件
        cropButton.setOnClickListener(v -> {
            // Quality 100 applies to PNG output. Both callbacks call finish, so the activity
            // closes after any crop attempt.
            cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new BitmapCropCallback() {
                @Override
                public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    Intent resultIntent = new Intent();
                    // The result is returned under the same key the caller used for the output
                    // URI.
                    resultIntent.putExtra("com.yalantis.ucrop.OutputUri", resultUri);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

                @Override
                public void onCropFailure(@NonNull Throwable t) {
                    setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t));
                    finish();
                }
            });
        });

        // 返回按钮点击事件
        backButton.setOnClickListener(v -> finish());
    }

}
