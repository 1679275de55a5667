/*
 * LinearLayout that, when enabled, draws lines set up from its XML attributes on top of its
 * children, using a LineDrawer.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.album.LineDrawer;

public class DrawLineLinearLayout extends LinearLayout {

    /**
     * Built and configured from the layout attributes once, in the constructor.
     */
    public LineDrawer drawLineHelper;
    
    /**
     * Enabled by default, which is the opposite of DrawLineTextView.
     */
    public boolean drawLineEnabled = true;

    public DrawLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawLineHelper = new LineDrawer();
        drawLineHelper.applyAttributes(context, attrs);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the lines that follow land on top of them.
        super.dispatchDraw(canvas);
        if (drawLineHelper != null && drawLineEnabled) {
            drawLineHelper.drawLines(this,canvas);
        }
    }

    /**
     * Nothing is invalidated here, so the change shows only on the next draw pass.
     */
    public void setDrawLineEnabled(boolean enabled){
        drawLineEnabled = enabled;
    }
}
