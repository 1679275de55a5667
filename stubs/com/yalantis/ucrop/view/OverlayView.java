// Stand-in for uCrop's crop overlay (Yalantis uCrop, an image cropping library that no registry here
// serves): a view over the picture that draws the crop frame and its grid (2 rows and 2 columns of
// lines unless set otherwise), and dims what lies outside the circle when the circle layer is on.
// The frame is the whole view; freestyle dragging of its corners is not done by this stand-in.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circlePath = new Path();
    private boolean showCropGrid = true;
    private boolean showCropFrame = true;
    private boolean circleDimmedLayer;
    private boolean freestyleCropEnabled;
    private int dimmedColor = 0x8C000000;
    private int gridRowCount = 2;
    private int gridColumnCount = 2;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        gridPaint.setStrokeWidth(1f);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(1f);
    }

    public void setShowCropGrid(boolean show) {
        if (showCropGrid != show) {
            showCropGrid = show;
            invalidate();
        }
    }

    public void setFreestyleCropEnabled(boolean enabled) {
        freestyleCropEnabled = enabled;
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCropGridRowCount(int count) {
        gridRowCount = count;
        invalidate();
    }

    public void setCropGridColumnCount(int count) {
        gridColumnCount = count;
        invalidate();
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (circleDimmedLayer) {
            circlePath.reset();
            circlePath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.save();
            canvas.clipOutPath(circlePath);
            canvas.drawColor(dimmedColor);
            canvas.restore();
        }
        if (showCropGrid) {
            for (int i = 1; i <= gridColumnCount; i++) {
                float x = w * i / (gridColumnCount + 1);
                canvas.drawLine(x, 0, x, h, gridPaint);
            }
            for (int i = 1; i <= gridRowCount; i++) {
                float y = h * i / (gridRowCount + 1);
                canvas.drawLine(0, y, w, y, gridPaint);
            }
        }
        if (showCropFrame) {
            float half = framePaint.getStrokeWidth() / 2f;
            canvas.drawRect(half, half, w - half, h - half, framePaint);
        }
    }
}
