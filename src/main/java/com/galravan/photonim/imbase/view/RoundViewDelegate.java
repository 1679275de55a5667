package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galravan.photonim.imbase.R;

/**
 * Rounds the corners of the view it serves: the view's drawing is clipped to a rounded rectangle of
 * its laid-out size. The radius comes from the RoundCornerLayout radius attribute; setCorners
 * changes it (in pixels).
 */
public class RoundViewDelegate {
    private final View view;
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private float radius;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerLayout);
        radius = a.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
        a.recycle();
    }

    /** Saves the canvas once (the view restores it after drawing) and clips it to the rounded rectangle. */
    public void canvasSetLayer(Canvas canvas) {
        canvas.save();
        if (radius > 0 && !rect.isEmpty()) {
            canvas.clipPath(path);
        }
    }

    public void roundRectSet(int width, int height) {
        rect.set(0, 0, width, height);
        rebuildPath();
    }

    public void setCorners(int corners) {
        radius = corners;
        rebuildPath();
        view.invalidate();
    }

    private void rebuildPath() {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }
}
