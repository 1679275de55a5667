/*
 * Draws a ring: a horizontal multicolor gradient strip is clipped to a circle, and a smaller
 * concentric circle is then cleared to transparent. setBounds derives the center, the diameter,
 * the clip circle, a strip five diameters wide and a new gradient. setProgress switches the paint
 * between plain and gradient and makes the hole grow or shrink slightly. draw clips to the circle,
 * paints the strip shifted by translateX, then clears the center. gradient stays null until
 * setBounds has run.
 */
package app.album;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.recorduisdk.R;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ShaderCircleDrawable extends Drawable {

    // The last two entries repeat the first two.
    @NonNull
    public static final int[] SHADER_COLORS = {-16640, -1953700, -16732417, -6414849, -16640, -1953700};
    public final Paint shaderPaint;
    public final Paint clearPaint;
    public final Rect bounds;
    public final Path clipPath;
    public int diameter;
    public int centerX;
    public int centerY;
    public int trackLength;
    public int ringWidth;
    public int ringWidthCurrent;
    public LinearGradient gradient;
    public float translateX;
    public float scaleBase;
    public float scale;

    public ShaderCircleDrawable(@Nullable Context context, @Nullable AttributeSet attrs) {
        super();

        // The ring width defaults to 20 pixels when no attributes are given.
        ringWidth = 20;
        ringWidthCurrent = 20;
        scaleBase = 1.0F;
        scale = 1.0F;

        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Punches the transparent center out of the gradient
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(0);
        // With SRC mode, the paint's transparent color is written straight into the pixels instead
        // of blended over them, which is why drawing with color 0 erases.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        bounds = new Rect();
        clipPath = new Path();

        if (context != null && attrs != null) {

            Resources.Theme theme = context.getTheme();
            // The scd_style reference is read first, then the direct attribute, using the style's
            // value as its default, so a direct attribute wins. Example: a style giving 12px and
            // no direct attribute yields 12; a direct 8px yields 8.
            TypedArray styledAttrs = theme.obtainStyledAttributes(attrs, R.styleable.ShaderCircleDrawable, 0, 0);

            TypedArray styleAttrs = null;
            int resId = styledAttrs.getResourceId(R.styleable.ShaderCircleDrawable_scd_style, -1);
            // -1 means no style was referenced.
            if (resId != -1) {
                styleAttrs = theme.obtainStyledAttributes(resId, R.styleable.ShaderCircleDrawable);
            }

            if (styleAttrs != null) {
                ringWidth = styleAttrs.getDimensionPixelOffset(R.styleable.ShaderCircleDrawable_scd_ring_width, ringWidth);
                styleAttrs.recycle();
            }

            ringWidth = styledAttrs.getDimensionPixelOffset(R.styleable.ShaderCircleDrawable_scd_ring_width, ringWidth);
            styledAttrs.recycle();

            ringWidthCurrent = ringWidth;
        }

    }

    // Below 0.6 the ring is drawn with no shader, in the paint's own color, which this class never
    // sets. From 0.6 on, the gradient is used with alpha scaled by the progress; for example, 0.8
    // gives alpha 204.
    public final void setProgress(float scale) {
        if (scale < 0.6F) {
            shaderPaint.setAlpha(255);
            shaderPaint.setShader(null);
        } else {
            shaderPaint.setAlpha((int) (scale * 255));
            shaderPaint.setShader(gradient);
        }

        // This maps progress 0..1 onto a hole scale of 0.96..1.0; for example, 0.5 gives 0.98. A
        // larger hole leaves a thinner ring.
        this.scale = scale * 0.04F + 0.96F;
        // This resets the current width to the configured width on each progress update.
        this.ringWidthCurrent = this.ringWidth;

        invalidateSelf();
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.clipPath(this.clipPath);
        {
            canvas.save();

            // Only the strip moves; the clip circle stays fixed, so translateX changes which
            // colors show through the ring.
            canvas.translate(translateX, 0.0F);
            canvas.drawRect(bounds, shaderPaint);

            canvas.restore();

        }

        // Example: bounds of 100x100, a ring width of 20 and scaleBase 1 give 50 - 20 = 30. At
        // scale 0.96 the cleared hole has radius 28.8.
        float radius = (float) (diameter >> 1) - (float) ringWidthCurrent * scaleBase;
        float scaledRadius = radius * scale;
        canvas.drawCircle(this.centerX, this.centerY, scaledRadius, clearPaint);
        canvas.restore();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void setAlpha(int alpha) {
        // setProgress overwrites this alpha on its next call. The cleared center is not affected.
        this.shaderPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.shaderPaint.setColorFilter(colorFilter);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        final Rect currentBounds = getBounds();
        this.centerX = currentBounds.centerX();
        this.centerY = currentBounds.centerY();
        this.diameter = Math.min(currentBounds.width(), currentBounds.height());
        // Example: bounds of (0, 0, 120, 100) give a diameter of 100 and a center of (60, 50). The
        // strip spans x 0..500 and y 0..100, and the clip circle has radius 50.
        this.bounds.set(left, top, left + diameter * 5, top + diameter);
        clipPath.reset();
        clipPath.addCircle(this.centerX, this.centerY, (float) (diameter >> 1), Path.Direction.CW);
        // A new gradient is made on every bounds change. shaderPaint keeps its previous shader
        // until setProgress runs again with progress of 0.6 or more.
        this.gradient = new LinearGradient(
            0.0F, 0.0F,

            (float) (diameter * 5),
            0.0F, ShaderCircleDrawable.SHADER_COLORS,
            null, Shader.TileMode.CLAMP
        );
        trackLength = diameter * 4;
    }
}
