// Stand-in for uCrop's gesture crop view (Yalantis uCrop, an image cropping library that no registry
// here serves): shows the picture read from the input Uri, pinch-zooms it when scaling is on, and
// crops the centred frame of the target aspect ratio (of the part shown) into the output Uri as PNG
// or JPEG; a ratio of 0 or less keeps the picture's own ratio. Rotation is not drawn by this stand-in;
// the flag is kept for callers that set it.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private Uri outputUri;
    private float targetAspectRatio = 1f;
    private float scale = 1f;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private float maxScale = 10f;
    private int maxBitmapSize;
    private long wrapCropBoundsAnimDuration = 500;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                applyScale(Math.max(1f, Math.min(scale * detector.getScaleFactor(), maxScale)));
                return true;
            }
        });
    }

    /** Loads the picture to crop; this stand-in has one loader, so useCustomLoader changes nothing. */
    public void setImageUri(Uri imageUri, Uri outputUri, boolean useCustomLoader) {
        this.outputUri = outputUri;
        Exception failure = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(imageUri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            bitmap = null;
            failure = e;
        }
        setImageBitmap(bitmap);
        if (transformImageListener != null) {
            if (bitmap != null) {
                applyScale(1f);
                transformImageListener.onLoadComplete();
            } else {
                transformImageListener.onLoadFailure(failure != null ? failure : new IllegalArgumentException("cannot decode " + imageUri));
            }
        }
    }

    /** Halves the decoded size until its longer side fits maxBitmapSize (0 or less: no limit). */
    private int sampleSize(Uri imageUri) {
        if (maxBitmapSize <= 0) {
            return 1;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (Exception e) {
            return 1;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxBitmapSize) {
            sample *= 2;
        }
        return sample;
    }

    private void applyScale(float newScale) {
        scale = newScale;
        setScaleX(scale);
        setScaleY(scale);
        if (transformImageListener != null) {
            transformImageListener.onScale(scale);
        }
    }

    public void setMaxBitmapSize(int size) {
        maxBitmapSize = size;
    }

    public void setMaxScaleMultiplier(float multiplier) {
        maxScale = multiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        wrapCropBoundsAnimDuration = duration;
    }

    public float getCurrentScale() {
        return scale;
    }

    /** Animates the picture back to the given scale, over the wrap-to-bounds duration. */
    public void zoomOutImage(float targetScale) {
        final float from = scale;
        final float to = Math.max(1f, Math.min(targetScale, maxScale));
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(from, to);
        animator.setDuration(wrapCropBoundsAnimDuration);
        animator.addUpdateListener(a -> applyScale((Float) a.getAnimatedValue()));
        animator.start();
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
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : bitmap.getWidth() / (float) bitmap.getHeight();
        int width = shownW;
        int height = Math.round(width / ratio);
        if (height > shownH) {
            height = shownH;
            width = Math.round(height * ratio);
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
