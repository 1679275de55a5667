// Stand-in for uCrop's crop overlay (Yalantis uCrop, an image cropping library that no registry here
// serves): a view over the picture that draws the 3x3 crop grid unless it is switched off.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showCropGrid = true;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        gridPaint.setStrokeWidth(1f);
    }

    public void setShowCropGrid(boolean show) {
        if (showCropGrid != show) {
            showCropGrid = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showCropGrid) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(w * i / 3f, 0, w * i / 3f, h, gridPaint);
            canvas.drawLine(0, h * i / 3f, w, h * i / 3f, gridPaint);
        }
    }
}
