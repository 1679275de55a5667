/*
 * TextView that can draw lines configured from its XML attributes over its text, using a
 * LineDrawer. The lines are off until setDrawline turns them on.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import app.album.LineDrawer;

public class DrawLineTextView extends TextView {

    public boolean drawLineEnabled = false;

    public LineDrawer drawLineHelper;

    public DrawLineTextView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        drawLineHelper = new LineDrawer();
        drawLineHelper.applyAttributes(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The text is drawn first, so the lines are painted over it.
        super.onDraw(canvas);
        if (drawLineEnabled && drawLineHelper != null) {
            drawLineHelper.drawLines(this, canvas);
        }
    }

    /**
     * Calling invalidate makes the new setting show at once, without waiting for some other
     * redraw.
     */
    public void setDrawline(boolean drawEnabled) {
        this.drawLineEnabled = drawEnabled;
        invalidate();
    }

}
