/*
 * Tracks a touch gesture's start and last points against a touch slop, and flags a vertical scroll
 * once vertical motion clearly dominates.
 */
package com.mm.recorduisdk.widget;

public final class TouchGestureTracker {
    public int direction;
    public GestureListener listener;
    public int pointerId;
    public float startX;
    public float startY;
    public int touchSlop;
    public boolean verticalScroll = false;
    public float lastX = -1.0f;
    public float lastY = -1.0f;

    public interface GestureListener {
    }

    /**
     * Returns the signed vertical delta from the last point without updating lastX or lastY. The
     * flag is set only when |dy| exceeds both |dx| and touchSlop, and it is never cleared here.
     * For example, last (10,10), now (12,30) and slop 8 give dx 2 and dy 20, which sets the flag
     * and returns 20.
     */
    public final float getVerticalOffset(float x, float y) {
        float f3 = x - this.lastX;
        float f4 = y - this.lastY;
        float abs = Math.abs(f3);
        float abs2 = Math.abs(f4);
        if (abs2 > abs && abs2 > this.touchSlop) {
            this.verticalScroll = true;
        }
        return f4;
    }
}
