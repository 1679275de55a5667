/*
 * Maps a progress value in [min, max] to a thumb x on a track laid out from the view's width, and
 * back again. The constructor reads the attributes and clamps progress; onSizeChanged then sets
 * trackStart, trackEnd and the tick x positions, which stay zero or empty until the first layout.
 * Touches go through moveThumbTo, which clamps the thumb, derives progress with updateProgress and
 * notifies the listener. setProgress goes the other way through xForProgress and does not notify.
 * onDraw paints only from thumbCenterX and the track fields.
 */
package com.mm.recorduisdk.widget.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mm.recorduisdk.R;

import ui.seekbar.OffsetAnimatorListener;
import ui.seekbar.ScrollState;
import ui.seekbar.SeekBarStyle;
import ui.seekbar.TickSeekBarListener;

/**
 * Horizontal seek bar between min and max with ticks_count evenly spaced tick marks. Dragging
 * moves the thumb; on release, unless seek_smoothly is set and there are ticks, the thumb slides
 * to the nearest tick. Every progress change goes to the listener as a ScrollState.
 */
public class TickSeekBar extends View {

    public float min;
    public float max;
    public float progress;
    public int ticksCount;
    public boolean seekSmoothly;
    public boolean userSeekable;

    public int trackBackgroundColor;
    public int trackProgressColor;
    public int trackBackgroundSize;
    public int trackProgressSize;
    public int thumbColor;
    public int thumbSize;
    public int tickMarksColor;
    public int tickMarksSize;

    /**
     * Empty until onSizeChanged fills one x per tick, so before the first layout no ticks are
     * drawn or snapped to.
     */
    public float[] tickPositions = new float[0];
    public float thumbCenterX;
    public float previousThumbCenterX;
    /**
     * Both track ends are inset by half the thumb, so the whole thumb stays inside the padding at
     * either end.
     */
    public float trackStart;
    public float trackEnd;

    public TickSeekBarListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SeekBarStyle style = new SeekBarStyle(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TickSeekBar, defStyleAttr, 0);
        min = a.getFloat(R.styleable.TickSeekBar_tsb_min, 0f);
        max = a.getFloat(R.styleable.TickSeekBar_tsb_max, 100f);
        progress = a.getFloat(R.styleable.TickSeekBar_tsb_progress, min);
        ticksCount = a.getInt(R.styleable.TickSeekBar_tsb_ticks_count, 0);
        seekSmoothly = a.getBoolean(R.styleable.TickSeekBar_tsb_seek_smoothly, false);
        userSeekable = a.getBoolean(R.styleable.TickSeekBar_tsb_user_seekable, true);
        trackBackgroundColor = a.getColor(R.styleable.TickSeekBar_tsb_track_background_color, style.trackColor);
        trackProgressColor = a.getColor(R.styleable.TickSeekBar_tsb_track_progress_color, style.progressColor);
        trackBackgroundSize = a.getDimensionPixelSize(R.styleable.TickSeekBar_tsb_track_background_size, style.lineWidth);
        trackProgressSize = a.getDimensionPixelSize(R.styleable.TickSeekBar_tsb_track_progress_size, style.strokeWidth);
        thumbColor = a.getColor(R.styleable.TickSeekBar_tsb_thumb_color, style.thumbColor);
        thumbSize = a.getDimensionPixelSize(R.styleable.TickSeekBar_tsb_thumb_size, style.tickTextMargin);
        tickMarksColor = a.getColor(R.styleable.TickSeekBar_tsb_tick_marks_color, style.tickColor);
        tickMarksSize = a.getDimensionPixelSize(R.styleable.TickSeekBar_tsb_tick_marks_size, style.tickMarginTop);
        a.recycle();
        // A max below min is raised to min, so xForProgress sees an empty range instead of a
        // reversed one.
        if (max < min) {
            max = min;
        }
        // Example: min 0, max 100 and tsb_progress 150 store 100.
        progress = Math.max(min, Math.min(max, progress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the largest of thumb, tick mark and background track, plus vertical padding;
        // under wrap_content the width falls back to the suggested minimum width.
        int height = Math.max(thumbSize, Math.max(tickMarksSize, trackBackgroundSize)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: width 240, padding 10 on each side and thumbSize 20 give trackStart 20 and
        // trackEnd 220.
        trackStart = getPaddingLeft() + thumbSize / 2f;
        trackEnd = w - getPaddingRight() - thumbSize / 2f;
        // A view narrower than the thumb would put trackEnd before trackStart; collapsing them
        // makes the track zero wide, which updateProgress maps to min.
        if (trackEnd < trackStart) {
            trackEnd = trackStart;
        }
        tickPositions = new float[ticksCount];
        for (int i = 0; i < ticksCount; i++) {
            // Example: 5 ticks over 20..220 sit at 20, 70, 120, 170 and 220. A single tick sits at
            // trackStart, which also avoids dividing by zero.
            tickPositions[i] = ticksCount == 1 ? trackStart : trackStart + (trackEnd - trackStart) * i / (ticksCount - 1);
        }
        // The thumb is placed from the stored progress, so a progress set before layout takes
        // effect here.
        thumbCenterX = xForProgress(progress);
        previousThumbCenterX = thumbCenterX;
    }

    public float xForProgress(float value) {
        // An empty range puts the thumb at the start instead of dividing by zero.
        if (max == min) {
            return trackStart;
        }
        // Example: track 20..220, range 0..100 and value 25 give 20 + 200 * 25 / 100 = 70. The
        // value is not clamped here.
        return trackStart + (trackEnd - trackStart) * (value - min) / (max - min);
    }

    /** Sets progress from a thumb position, kept on the track. */
    public void updateProgress(float x) {
        float clamped = Math.max(trackStart, Math.min(trackEnd, x));
        float width = trackEnd - trackStart;
        // Inverse of xForProgress. On track 20..220 with range 0..100, x 170 gives 100 * 150 / 200
        // = 75, and x 300 is clamped to 220 and gives 100.
        progress = width <= 0 ? min : min + (max - min) * (clamped - trackStart) / width;
    }

    /**
     * Each call builds a new ScrollState carrying only the current progress; without a listener
     * nothing happens.
     */
    public static void dispatchProgressChanged(TickSeekBar bar) {
        if (bar.listener != null) {
            ScrollState state = new ScrollState();
            state.value = bar.progress;
            bar.listener.updateState(state);
        }
    }

    public int getProgress() {
        // Rounds the float progress half up, so 74.5 reads as 75.
        return Math.round(progress);
    }

    public void setProgress(float value) {
        // Clamps to [min, max] and repositions the thumb, but unlike a drag it does not call the
        // listener.
        progress = Math.max(min, Math.min(max, value));
        previousThumbCenterX = thumbCenterX;
        thumbCenterX = xForProgress(progress);
        invalidate();
    }

    public void setOnSeekChangeListener(TickSeekBarListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.bindBar(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the whole gesture to the parent when the bar is disabled or not
        // seekable.
        if (!userSeekable || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once the finger lands on
                // the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumbTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumbTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping happens only on release, so ticks never pull the thumb during a drag.
                if (!seekSmoothly && tickPositions.length > 0) {
                    snapToNearestTick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void moveThumbTo(float x) {
        previousThumbCenterX = thumbCenterX;
        thumbCenterX = Math.max(trackStart, Math.min(trackEnd, x));
        updateProgress(thumbCenterX);
        dispatchProgressChanged(this);
        invalidate();
    }

    /** Slides the thumb from where it is to the closest tick. */
    public void snapToNearestTick() {
        // Finds the tick closest to the thumb; the strict comparison keeps the lower index on a
        // tie. Example: a thumb at 100 with ticks at 70 and 120 gives distances 30 and 20, so the
        // result is the tick at 120 with distance 20.
        int index = 0;
        for (int i = 1; i < tickPositions.length; i++) {
            if (Math.abs(tickPositions[i] - thumbCenterX) < Math.abs(tickPositions[index] - thumbCenterX)) {
                index = i;
            }
        }
        float distance = Math.abs(thumbCenterX - tickPositions[index]);
        if (distance == 0f) {
            return;
        }
        // Animates from 0 to the distance over 80 ms; OffsetAnimatorListener receives the starting
        // x and the target tick index to apply each animated offset.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, distance);
        animator.setDuration(80L);
        animator.addUpdateListener(new OffsetAnimatorListener(this, thumbCenterX, index));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // cy is the vertical centre of the padded content area, shared by track, ticks and thumb.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(trackBackgroundColor);
        paint.setStrokeWidth(trackBackgroundSize);
        // The background runs from the thumb to the end and the progress line from the start to
        // the thumb, so the two never overlap.
        canvas.drawLine(thumbCenterX, cy, trackEnd, cy, paint);
        paint.setColor(trackProgressColor);
        paint.setStrokeWidth(trackProgressSize);
        canvas.drawLine(trackStart, cy, thumbCenterX, cy, paint);
        paint.setColor(tickMarksColor);
        // Ticks are drawn after both track lines and before the thumb, so the thumb covers any
        // tick under it.
        for (float tick : tickPositions) {
            canvas.drawCircle(tick, cy, tickMarksSize / 2f, paint);
        }
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbCenterX, cy, thumbSize / 2f, paint);
    }
}
