package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera's tap-to-focus mark: a square outline centred on focusPoint. Its side is
 * focusScale times the view's shorter side; nothing is drawn until a focus area is set.
 */
public class FocusView extends View {

    /** Told about focus changes by whoever owns the view. */
    public interface FocusListener {
    }

    public float focusScale = 1f;
    public Point focusPoint;
    public boolean hasFocusArea;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
    }

    /** Sets the mark's size and redraws it. */
    public void updateScale(float scale) {
        focusScale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasFocusArea || focusPoint == null) {
            return;
        }
        float half = Math.min(getWidth(), getHeight()) * focusScale / 2f;
        canvas.drawRect(focusPoint.x - half, focusPoint.y - half, focusPoint.x + half, focusPoint.y + half, paint);
    }
}
