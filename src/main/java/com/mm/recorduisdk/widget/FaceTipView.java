/*
 * Text view for the face-recognition status that can also draw four white L-shaped marks at the
 * corners of a square tip area. Its size comes from the parent's measure specs, and it falls back
 * to fixed tip dimensions when the parent sets no limit. The marks are drawn only while the public
 * showCorners flag is true.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mm.recorduisdk.R;

/**
 * 人脸识别状态显示
 */

public class FaceTipView extends TextView {

    public TextPaint textPaint;
    public Paint cornerPaint;
    /**
     * This flag is read on every draw but no setter calls invalidate, so a caller that changes it
     * must also invalidate the view.
     */
    public boolean showCorners;
    public static final int tipWidth = androidx.media.b.N(168);
    public static final int tipHeight = androidx.media.b.N(168);
    public static final int cornerLength = androidx.media.b.N(14);

    public FaceTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint = new TextPaint();
        textPaint.setColor(androidx.media.b.H(R.color.white));
        textPaint.setAntiAlias(false);

        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(androidx.media.b.H(R.color.white));
        cornerPaint.setAntiAlias(false);
        // The stroke width and round caps set the look of the corner lines, since drawLine strokes
        // with these settings whatever the fill style.
        cornerPaint.setStrokeWidth(androidx.media.b.N(3));
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        cornerPaint.setStrokeJoin(Paint.Join.ROUND);

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode != MeasureSpec.AT_MOST && heightMode != MeasureSpec.EXACTLY) {
            heightSize = tipHeight;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY) {
            widthSize = tipWidth;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showCorners) {
            return;
        }

        // Each pair of lines draws one corner mark: the top-left mark starts at the origin, and
        // the other three sit at the far edges of a square whose side is tipWidth.
        canvas.save();

        canvas.drawLine(0, 0, 0, cornerLength, cornerPaint);
        canvas.drawLine(0, 0, cornerLength, 0, cornerPaint);

        canvas.drawLine(0, androidx.media.b.N(154), 0, tipWidth, cornerPaint);
        canvas.drawLine(0, tipWidth, cornerLength, tipWidth, cornerPaint);

        canvas.drawLine(androidx.media.b.N(154), 0, tipWidth, 0, cornerPaint);
        canvas.drawLine(tipWidth, 0, tipWidth, cornerLength, cornerPaint);

        canvas.drawLine(tipWidth, androidx.media.b.N(154), tipWidth, tipWidth, cornerPaint);
        canvas.drawLine(androidx.media.b.N(154), tipWidth, tipWidth, tipWidth, cornerPaint);

        canvas.restore();
    }
}
