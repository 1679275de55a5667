// Stand-in for uCrop's gesture crop view (Yalantis uCrop, an image cropping library that no registry
// here serves): shows the picture read from the input Uri, pinch-zooms it when scaling is on, and
// crops the centred frame of the target aspect ratio (of the part shown) into the output Uri as PNG
// or JPEG. Rotation is not drawn by this stand-in; the flag is kept for callers that set it.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private Uri outputUri;
    private float targetAspectRatio = 1f;
    private float scale = 1f;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 10f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    /** Loads the picture to crop; this stand-in has one loader, so useCustomLoader changes nothing. */
    public void setImageUri(Uri imageUri, Uri outputUri, boolean useCustomLoader) {
        this.outputUri = outputUri;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        setImageBitmap(bitmap);
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null || outputUri == null) {
            callback.onCropFailure(new IllegalStateException("no image or output uri"));
            return;
        }
        // The shown part after zooming, then the largest centred frame of the target ratio in it.
        int shownW = Math.max(1, Math.round(bitmap.getWidth() / scale));
        int shownH = Math.max(1, Math.round(bitmap.getHeight() / scale));
        int width = shownW;
        int height = Math.round(width / targetAspectRatio);
        if (height > shownH) {
            height = shownH;
            width = Math.round(height * targetAspectRatio);
        }
        int offsetX = (bitmap.getWidth() - width) / 2;
        int offsetY = (bitmap.getHeight() - height) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height);
        try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
            cropped.compress(format, quality, out);
        } catch (Exception e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, offsetX, offsetY, width, height);
    }
}
