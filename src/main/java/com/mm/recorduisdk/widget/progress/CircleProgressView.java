/*
 * Draws a faint full ring with a white arc over it whose sweep is progress out of 100. setProgress
 * animates the value with an ObjectAnimator through the PROGRESS property, and setProgressNoAnim
 * writes it directly through applyProgress. Both cancel a running animation first, so only one of
 * them drives the value at a time.
 */
package com.mm.recorduisdk.widget.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import progress.CircleProgressProperty;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100).
 */
public class CircleProgressView extends View {
    public static final CircleProgressProperty PROGRESS = new CircleProgressProperty();

    public float progress;
    public float strokeWidth;
    public ObjectAnimator animator;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public float getProgress() {
        return progress;
    }

    public static void applyProgress(CircleProgressView view, Float value) {
        // Clamps to 0..100, so a request of 130 draws a full ring.
        view.progress = Math.max(0.0f, Math.min(100.0f, value));
        view.invalidate();
    }

    /** Moves to the progress at once, stopping a running animation. */
    public void setProgressNoAnim(float value) {
        if (animator != null) {
            animator.cancel();
        }
        applyProgress(this, value);
    }

    /** Animates from the current progress to the given one. */
    public void setProgress(float value) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current value, which may be mid-animation, so the arc does not jump
        // back.
        animator = ObjectAnimator.ofFloat(this, PROGRESS, progress, value);
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        // Inset by half the stroke, because Paint strokes centre on the path; this keeps the
        // ring's outer edge inside the padding.
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
        // Starts at -90, the top, and sweeps clockwise: progress 25 gives 90 degrees, ending at
        // three o'clock.
        canvas.drawArc(arcRect, -90, 360 * progress / 100.0f, false, progressPaint);
    }
}
