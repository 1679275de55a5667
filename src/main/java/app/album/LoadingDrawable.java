/*
 * Draws a loading arc that repeats without end. The constructor sets up a white anti-aliased
 * stroke paint and a two-second linear animator. LoadingAnimatorUpdater writes progress,
 * sweepStart, sweepEnd and rotation into this object each frame, and LoadingRepeatListener
 * advances segment on each repeat. draw only reads those fields, and both setBounds overloads
 * recompute arcBounds before calling the base class. The animator is built here but not started.
 */
package app.album;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;


/* 加载动画drawable */
public final class LoadingDrawable extends Drawable {
    /**
     * Easing curves built in the static block. The updater reads them to shape the two ends of the
     * arc.
     */
    public static final PathInterpolator endInterpolator;
    public static final PathInterpolator startInterpolator;
    public final ValueAnimator animator;
    public final RectF arcBounds = new RectF();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint paint = new Paint(1);
    public float progress;
    public float rotation;
    /**
     * Counts completed repeats modulo 5. The updater turns it into a rotation step of 144 degrees.
     */
    public int segment = 0;
    public float sweepEnd;
    public float sweepStart;

    public LoadingDrawable(float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setColor(-1);
        paint.setStrokeWidth(strokeWidth);
        animator = new ValueAnimator();
        // The animated values run from 0 to 0.25, but the updater reads only getAnimatedFraction,
        // which still spans 0 to 1.
        animator.setFloatValues(new float[]{0.0f, 0.25f});
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE, so onAnimationRepeat fires at the end of every two-second
        // cycle.
        animator.setRepeatCount(-1);
        animator.addUpdateListener(new LoadingAnimatorUpdater(this));
        animator.addListener(new LoadingRepeatListener(this));
    }

    static {
        Path path = new Path();
        // The start curve stays at 0 for the first half and then eases to 1. The end curve below
        // rises in the first half and then holds at 1, so the arc grows and then shrinks.
        path.lineTo(0.5f, 0.0f);
        path.cubicTo(0.7f, 0.0f, 0.6f, 1.0f, 1.0f, 1.0f);
        startInterpolator = new PathInterpolator(path);
        Path path2 = new Path();
        path2.cubicTo(0.2f, 0.0f, 0.1f, 1.0f, 0.5f, 1.0f);
        path2.lineTo(1.0f, 1.0f);
        endInterpolator = new PathInterpolator(path2);
    }
    // 在区域内取居中的正方形，并向内缩进线宽
    public final void updateBounds(int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int min = Math.min(width, height);
        // These offsets centre the largest square. For example, a 100x60 area gives min 60, i 20
        // and i2 0.
        int i = (width - min) / 2;
        int i2 = (height - min) / 2;
        float strokeWidth = paint.getStrokeWidth();
        // Insetting each side by the full stroke width keeps the stroke inside the square.
        arcBounds.set(((float) i) + strokeWidth, ((float) i2) + strokeWidth, ((float) (i + min)) - strokeWidth, ((float) (min + i2)) - strokeWidth);
    }

    @Override
    public final void setBounds(Rect rect) {
        updateBounds(rect.left, rect.top, rect.right, rect.bottom);
        super.setBounds(rect);
    }

    @Override
    public final void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        // Starting at -90 degrees makes progress 0 draw from 12 o'clock. The sweep is the gap
        // between the two offsets, in turns, times 360.
        canvas.drawArc(arcBounds, (progress + sweepStart) * 360.0f - 90.0f, (sweepEnd - sweepStart) * 360.0f, false, paint);
        canvas.restoreToCount(save);
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        updateBounds(left, top, right, bottom);
        super.setBounds(left, top, right, bottom);
    }
}
