/*
 * Glide bitmap transformation that paints the source bitmap through a rounded-rectangle path whose
 * four corners each have their own radius. With CENTER_CROP the source is first center-cropped to
 * the requested size; other scale types draw it at its own size. The radii and scale type decide
 * equals and feed the disk cache key, so Glide tells settings apart.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class RoundedCornersTransform extends BitmapTransformation {
    /**
     * The .1 suffix is part of the bytes written first into the disk cache key, so changing it
     * changes every cached key for this transform.
     */
    public static final String ID = RoundedCornersTransform.class.getName().concat(".1");
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    public int topLeftRadius = 0;
    public int bottomLeftRadius = 0;
    public int topRightRadius = 0;
    public int bottomRightRadius = 0;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public RoundedCornersTransform(int topLeft, int bottomLeft, int topRight, int bottomRight, ImageView.ScaleType scaleType) {
        this.topLeftRadius = topLeft;
        this.bottomLeftRadius = bottomLeft;
        this.topRightRadius = topRight;
        this.bottomRightRadius = bottomRight;
        this.scaleType = scaleType;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The 16 bytes hold the four radii as 4-byte ints in the order top-left, bottom-left,
        // top-right, bottom-right.
        messageDigest.update(ByteBuffer.allocate(16).putInt(this.topLeftRadius).putInt(this.bottomLeftRadius).putInt(this.topRightRadius).putInt(this.bottomRightRadius).array());
        // The enum's name is hashed; a null scaleType is hashed as the string null.
        messageDigest.update(String.valueOf(this.scaleType).getBytes(Key.CHARSET));
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        ImageView.ScaleType scaleType2 = this.scaleType;
        // Only CENTER_CROP passes the source through centerCrop first; every other scale type draws the
        // source bitmap as it is.
        Bitmap bitmap = scaleType == scaleType2 ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight) : toTransform;
        // The output takes the size of the cropped bitmap, or of the source for other scale types,
        // rather than outWidth and outHeight.
        Bitmap resultBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        resultBitmap.setHasAlpha(true);
        // A recycled source yields the blank pooled bitmap with nothing drawn on it.
        if (bitmap.isRecycled()) {
            return resultBitmap;
        }
        Canvas canvas = new Canvas(resultBitmap);
        float radius = this.topLeftRadius;
        // Radii pairs in Path order: top-left, top-right, bottom-right, bottom-left
        float[] fArr = {radius, radius, this.topRightRadius, this.topRightRadius, this.bottomRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.bottomLeftRadius};
        RectF rect = new RectF(0.0f, 0.0f, resultBitmap.getWidth(), resultBitmap.getHeight());
        Path roundedRectPath = new Path();
        // For CENTER_CROP each radius is divided by the canvas x scale (matrix value 0), so a
        // scale of 2 turns a radius of 20 into 10, and the rect becomes the clip bounds.
        if (this.scaleType == ImageView.ScaleType.CENTER_CROP) {
            Rect bound = canvas.getClipBounds();
            Matrix matrix = canvas.getMatrix();
            float[] f = new float[9];
            matrix.getValues(f);
            for (int i = 0; i < 8; i++) {
                fArr[i] = fArr[i] / f[0];
            }
            rect.set(bound);
        }
        roundedRectPath.addRoundRect(rect, fArr, Path.Direction.CW);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved corner edges.
        Paint paint = new Paint(1);
        paint.setFilterBitmap(true);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // The shader maps the bitmap at its own size from the origin; CLAMP repeats edge pixels
        // wherever the path reaches past the bitmap.
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        canvas.drawPath(roundedRectPath, paint);
        return resultBitmap;
    }

    @Override
    public final boolean equals(Object o) {
        // The four radii and scaleType are compared.
        if (o instanceof RoundedCornersTransform) {
            RoundedCornersTransform that = (RoundedCornersTransform) o;
            return this.topLeftRadius == that.topLeftRadius && this.topRightRadius == that.topRightRadius && this.bottomLeftRadius == that.bottomLeftRadius && this.bottomRightRadius == that.bottomRightRadius && this.scaleType == that.scaleType;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Cumulative sums of radius + 527, times 31, plus ID's hash: all radii 0 give 2108 * 31 =
        // 65348 plus ID.hashCode(). scaleType is left out, which equals still allows because equal
        // objects share radii.
        int topLeftHash = this.topLeftRadius + 527;
        int bottomLeftHash = this.bottomLeftRadius + 527 + topLeftHash;
        int topRightHash = this.topRightRadius + 527 + bottomLeftHash;
        return (this.bottomRightRadius + 527 + topRightHash) * 31 + ID.hashCode();
    }
}
