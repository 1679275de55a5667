/*
 * Keeps the range start, the range end and the play position as ratios of the clip, and mirrors
 * each as an x in pixels over usableWidth, the view width times scale. Setters, setScale and
 * onSizeChanged rebuild the pixels from the ratios. Touch works the other way: moveTo turns a
 * finger x into a ratio and reports it to the matching listener. The target of a drag is chosen on
 * ACTION_DOWN and kept until ACTION_UP or ACTION_CANCEL.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The time strip of the sticker panel: the clip's length across the width, the sticker's range
 * between two thumbs and the play position as a line. Dragging a thumb moves the range's start
 * or end, dragging elsewhere moves the play position; each reports its ratio (0..1) on release
 * and while moving.
 */
public class StickerSeekView extends View {
    public interface StickerSeekListener {
        void onSeek(float progress);
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_START = 1;
    private static final int DRAG_END = 2;
    private static final int DRAG_PROGRESS = 3;

    public StickerSeekListener startSeekListener;
    public StickerSeekListener endSeekListener;
    public StickerSeekListener progressSeekListener;
    public boolean isDragging;
    /**
     * progressX has no ratio field of its own; its ratio is rebuilt from these pixels when scale
     * or size changes.
     */
    public float progressX;
    public float startX;
    public float endX;
    public float startRatio;
    public float endRatio = 1.0f;
    /** Zoom of the time scale; 1 shows the whole clip. */
    public float scale = 1.0f;
    public final RectF thumbRect = new RectF();
    public int dragTarget = DRAG_NONE;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerSeekView(Context context) {
        this(context, null);
    }

    public StickerSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRect.set(0, 0, 12 * density, 40 * density);
        trackPaint.setColor(0x33FFFFFF);
        rangePaint.setColor(0x663A7BFF);
        thumbPaint.setColor(0xFFFFFFFF);
        progressPaint.setColor(0xFFFFC53D);
        progressPaint.setStrokeWidth(2 * density);
    }

    private float usableWidth() {
        // The floor of 1 avoids dividing by zero before layout. Width 500 with scale 2 gives 1000,
        // so ratio 0.25 sits at x 250.
        return Math.max(1f, getWidth() * scale);
    }

    public void setStartRatio(float ratio) {
        startRatio = clamp(ratio);
        startX = startRatio * usableWidth();
        invalidate();
    }

    public void setEndRatio(float ratio) {
        endRatio = clamp(ratio);
        endX = endRatio * usableWidth();
        invalidate();
    }

    /** Moves the play position line to a ratio of the clip. */
    public void setProgress(float ratio) {
        progressX = clamp(ratio) * usableWidth();
        invalidate();
    }

    public void setScale(float value) {
        // The play ratio is read before scale changes, so the line stays at the same point of the
        // clip; zero or negative values fall back to 1.
        float progressRatio = progressX / usableWidth();
        scale = value <= 0 ? 1.0f : value;
        startX = startRatio * usableWidth();
        endX = endRatio * usableWidth();
        progressX = progressRatio * usableWidth();
        invalidate();
    }

    private static float clamp(float ratio) {
        return Math.max(0.0f, Math.min(1.0f, ratio));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startX = startRatio * usableWidth();
        endX = endRatio * usableWidth();
        // On first layout oldw is 0 and the divisor is 1, the same usableWidth that setProgress
        // used before layout. A stored 0.4px therefore becomes 0.4 of the new width.
        progressX = progressX / Math.max(1f, oldw * scale) * usableWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped to the strip, so every ratio in moveTo falls in 0..1.
        float x = Math.max(0, Math.min(event.getX(), usableWidth()));
        // This is the full thumb width, so the hit zone spans one thumb width on each side of a
        // thumb.
        float half = thumbRect.width();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                // The start thumb is tested first, so it wins when the thumbs overlap.
                if (Math.abs(x - startX) <= half) {
                    dragTarget = DRAG_START;
                } else if (Math.abs(x - endX) <= half) {
                    dragTarget = DRAG_END;
                } else {
                    dragTarget = DRAG_PROGRESS;
                }
                // Returning true here is what brings the later move and up events; nothing moves
                // on down.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                moveTo(x);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    isDragging = false;
                    dragTarget = DRAG_NONE;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                dragTarget = DRAG_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float ratio = x / usableWidth();
        if (dragTarget == DRAG_START) {
            // Start cannot pass end: with endRatio 0.3, a drag to 0.5 leaves start at 0.3. End is
            // held at or after start the same way.
            startRatio = Math.min(ratio, endRatio);
            startX = startRatio * usableWidth();
            if (startSeekListener != null) {
                startSeekListener.onSeek(startRatio);
            }
        } else if (dragTarget == DRAG_END) {
            endRatio = Math.max(ratio, startRatio);
            endX = endRatio * usableWidth();
            if (endSeekListener != null) {
                endSeekListener.onSeek(endRatio);
            }
        } else if (dragTarget == DRAG_PROGRESS) {
            progressX = x;
            if (progressSeekListener != null) {
                progressSeekListener.onSeek(ratio);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        // When scale is above 1 the track is wider than the view, and the part past its right edge
        // is clipped.
        canvas.drawRect(0, 0, usableWidth(), h, trackPaint);
        canvas.drawRect(startX, 0, endX, h, rangePaint);
        float w = thumbRect.width();
        canvas.drawRect(startX - w / 2, 0, startX + w / 2, h, thumbPaint);
        canvas.drawRect(endX - w / 2, 0, endX + w / 2, h, thumbPaint);
        canvas.drawLine(progressX, 0, progressX, h, progressPaint);
    }
}
