/*
 * Draws a horizontal video timeline in which each range item is placed by its start and end times,
 * scaled from totalDuration onto the width between the two horizontal paddings. Items draw
 * themselves after a translate to their start, and the paint fills the track wherever no item
 * sits. Listeners hear of a range change through onPaused while it is in progress and onFinished
 * when it is done.
 */
package com.mm.recorduisdk.widget.videorangebar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

import app.log2.LogHelper;
import app.listener.RangeItem;
import app.listener.StateCallback;

import java.util.ArrayList;

class VideoRangeSelectorView extends LinearLayout {
    public final int thumbWidth;
    public Paint paint;
    public ArrayList items;
    public RangeItem activeItem;
    public long totalDuration;
    public int verticalInset;
    public int horizontalPadding;
    public boolean editable;
    public int scrollOffset;
    public ArrayList listeners;
    public float touchOffset;
    public ValueAnimator animator;

    public VideoRangeSelectorView(Context context) {
        super(context);
        items = null;
        totalDuration = 0L;
        verticalInset = 0;
        editable = true;
        scrollOffset = 0;
        thumbWidth = 30;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xC0B7B7B7);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only calls LogHelper.getInstance(), so that instance is created ahead of later use.
     */
    public static void warmUpTracker() {
        LogHelper.getInstance().getClass();
    }

    /**
     * Maps startTime onto the padded track: with width 1000, padding 20, totalDuration 10000 and
     * startTime 2500 it returns 20 + 0.25 × 960 = 260; with no item or no positive duration it
     * returns the left padding.
     */
    public final int getItemStart(RangeItem item) {
        if (item == null || totalDuration <= 0L) return horizontalPadding;
        int w = getWidth();
        int pad = horizontalPadding;
        return pad + (int) (((float) item.startTime / totalDuration) * (w - pad * 2));
    }

    /**
     * Same scale as getItemStart for the span endTime − startTime: a 1000 span of 10000 on that
     * 960-pixel track gives 96; it is 0 without an item or a positive duration.
     */
    public final int getItemWidth(RangeItem item) {
        if (item == null || totalDuration <= 0L) return 0;
        int w = getWidth();
        int pad = horizontalPadding * 2;
        return (int) (((float) (item.endTime - item.startTime) / totalDuration) * (w - pad));
    }

    public final void notifyRangeChanging(RangeItem item) {
        ArrayList list = listeners;
        if (list == null || list.isEmpty()) return;
        for (Object obj : list) {
            StateCallback cb;
            if ((cb = (StateCallback) obj) != null) {
                cb.onPaused(item);
            }
        }
    }

    public final void notifyRangeChanged(RangeItem item) {
        ArrayList list = listeners;
        if (list == null || list.isEmpty()) return;
        for (Object obj : list) {
            StateCallback cb;
            if ((cb = (StateCallback) obj) != null) {
                cb.onFinished(item);
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int pad = horizontalPadding;
        ArrayList list = items;
        if (list == null || list.isEmpty()) {
            // With no items the fill spans the full track, inset by half of verticalInset at top
            // and bottom.
            canvas.drawRect(pad, verticalInset / 2, (float) (getWidth() - horizontalPadding), (float) (getHeight() - verticalInset / 2), paint);
            return;
        }
        int end = pad;
        for (Object obj : list) {
            RangeItem item = (RangeItem) obj;
            canvas.save();
            int start = getItemStart(item);
            // fill the gap between the previous item and this one
            canvas.drawRect(end, verticalInset / 2, (float) start, (float) (getHeight() - verticalInset / 2), paint);
            canvas.translate((float) start, 0.0f);
            item.draw(canvas);
            // Remembers where this item ends from its bounds width, so the next gap fill starts
            // there.
            end = start + item.getBounds().width();
            canvas.restore();
            pad = horizontalPadding;
        }
        int finalEnd = getWidth() - pad;
        if (end < finalEnd) {
            canvas.drawRect(end, verticalInset / 2, (float) finalEnd, (float) (getHeight() - verticalInset / 2), paint);
        }
    }

    public final void layoutItem(RangeItem item) {
        item.setBounds(0, 0, getItemWidth(item), getHeight());
    }
}
