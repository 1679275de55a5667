/*
 * Draws a ring arc that runs sweep turns from startAngle. The stroke width and start angle come
 * from XML attributes. The constructor reads a referenced style first and then the direct
 * attributes, each through applyAttributes, so direct values win. setBounds rebuilds the arc
 * rectangle from the drawable bounds, inset by half the stroke so the stroke stays inside.
 */
package app.album;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mm.recorduisdk.R;

/*  加载圆形进度view */
public final class RingProgressDrawable extends Drawable {
    /**
     * Fraction of a full circle; for example, 0.25 draws a 90-degree arc.
     */
    public float sweep;
    public float startAngle = 0.0f;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint paint = new Paint(1);
    public final RectF bounds;

    public RingProgressDrawable(Context context, AttributeSet attributeSet) {
        paint.setStyle(Paint.Style.STROKE);
        bounds = new RectF();
        if (context != null && attributeSet != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, R.styleable.ProgressDrawable, 0, 0);
            // -1 means no prod_style reference was given.
            int resourceId = obtainStyledAttributes.getResourceId(R.styleable.ProgressDrawable_prod_style, -1);
            // 先应用style中的属性，再由直接设置的属性覆盖
            applyAttributes(resourceId != -1 ? theme.obtainStyledAttributes(resourceId, R.styleable.ProgressDrawable) : null);
            applyAttributes(obtainStyledAttributes);
        }
    }

    /**
     * Each call recycles the array it is given, so the array must not be read afterwards; null
     * does nothing. The current values serve as defaults, so an attribute missing from the second
     * array keeps the first array's value.
     */
    public final void applyAttributes(TypedArray typedArray) {
        if (typedArray != null) {
            startAngle = typedArray.getFloat(R.styleable.ProgressDrawable_prod_start_angle, startAngle);
            invalidateSelf();
            float dimensionPixelOffset = (float) typedArray.getDimensionPixelOffset(R.styleable.ProgressDrawable_prod_progress_width, (int) paint.getStrokeWidth());
            paint.setStrokeWidth(dimensionPixelOffset);
            float f = dimensionPixelOffset / 2.0f;
            // Insets the current rectangle right away. setBounds later resets it from the drawable
            // bounds using the final width.
            bounds.inset(f, f);
            typedArray.recycle();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawArc(bounds, startAngle, sweep * 360.0f, false, paint);
    }

    @Override
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public final void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds.set(getBounds());
        float strokeWidth = paint.getStrokeWidth() / 2.0f;
        // For example, bounds 0..100 with stroke 8 give an arc rectangle of 4..96, which centres
        // the stroke just inside the edge.
        bounds.inset(strokeWidth, strokeWidth);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
