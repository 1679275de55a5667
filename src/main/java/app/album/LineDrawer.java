/*
 * Draws optional straight lines along a view's edges. The fields say which of the four edges get a
 * line, plus the line's color, width and per-edge insets. applyAttributes fills these fields from
 * DrawLineWidget XML attributes and then builds the Paint, and drawLines paints onto the view's
 * canvas. paint stays null until applyAttributes runs, so that call has to come before drawLines.
 * With the defaults only the bottom line is drawn, and a margin of -1 means no inset.
 */
package app.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.recorduisdk.R;

public final class LineDrawer {

    /**
     * -1 marks the color as unset, and applyAttributes replaces it with R.color.C03 when attrs are
     * given. Because -1 is also the int value of opaque white, an XML color of #FFFFFFFF falls
     * back as well.
     */
    public int lineColor;

    public boolean drawTopLine;

    public boolean drawBottomLine;

    public boolean drawLeftLine;

    public boolean drawRightLine;

    /**
     * This is read as a plain integer and passed to setStrokeWidth in pixels. A value of 0 or less
     * leaves the Paint's default stroke width.
     */
    public int lineWidth;

    public Paint paint;

    /**
     * The left and right margins inset the horizontal lines, and the top and bottom margins inset
     * the vertical lines. A negative value means the line runs to that edge.
     */
    public int leftMargin;

    public int topMargin;

    public int rightMargin;

    public int bottomMargin;

    public LineDrawer() {
        super();

        lineColor = -1;

        drawTopLine = false;
        drawBottomLine = true;
        drawLeftLine = false;
        drawRightLine = false;
        paint = null;

        leftMargin = -1;
        topMargin = -1;
        rightMargin = -1;
        bottomMargin = -1;
    }

    /**
     * When attrs is null, only the Paint is built, from the field values the constructor set. Each
     * call creates a fresh Paint.
     */
    public final void applyAttributes(Context context,
                                      @Nullable AttributeSet attrs) {
        TypedArray typedArray;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawLineWidget);

            lineColor = typedArray.getColor(
                R.styleable.DrawLineWidget_dlw_lineColor, -1
            );
            // The -1 default fails the > 0 check below, so the stroke width stays at the Paint
            // default.
            lineWidth = typedArray.getInt(
                R.styleable.DrawLineWidget_dlw_lineWidth, -1
            );

            // The current field values serve as defaults, so attributes missing from XML keep the
            // constructor's choices.
            drawTopLine = typedArray.getBoolean(
                R.styleable.DrawLineWidget_drawTopLine,
                drawTopLine
            );
            drawBottomLine = typedArray.getBoolean(
                R.styleable.DrawLineWidget_drawBottomLine,
                drawBottomLine
            );
            drawLeftLine = typedArray.getBoolean(
                R.styleable.DrawLineWidget_drawLeftLine,
                drawLeftLine
            );
            drawRightLine = typedArray.getBoolean(
                R.styleable.DrawLineWidget_drawRightLine,
                drawRightLine
            );

            leftMargin = typedArray.getDimensionPixelSize(
                R.styleable.DrawLineWidget_lineLeftMargin,
                leftMargin
            );
            topMargin = typedArray.getDimensionPixelSize(
                R.styleable.DrawLineWidget_lineTopMargin,
                topMargin
            );
            rightMargin = typedArray.getDimensionPixelSize(
                R.styleable.DrawLineWidget_lineRightMargin,
                rightMargin
            );
            bottomMargin = typedArray.getDimensionPixelSize(
                R.styleable.DrawLineWidget_lineBottomMargin,
                bottomMargin
            );


            {
                // Fall back to the default line color
                if (lineColor == -1) {
                    lineColor = context.getResources().getColor(R.color.C03);
                }
            }

            // The TypedArray is recycled only after every value has been read from it.
            typedArray.recycle();
        }

        this.paint = new Paint();

        {
            Paint paint;

            paint = this.paint;
            {
                if (lineWidth > 0) {
                    paint.setStrokeWidth(lineWidth);
                }
                paint.setAntiAlias(true);
                paint.setColor(lineColor);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    public final void drawLines(@NonNull View view, @NonNull Canvas canvas) {
        final boolean condition =
            drawTopLine ||
                drawBottomLine ||
                drawLeftLine ||
                drawRightLine;

        if (condition) {
            canvas.save();

            final int w = view.getWidth();
            final int h = view.getHeight();
            int left = 0;
            int top = 0;
            int right = w;
            int bottom = h;
            // Example: a view 300 wide with left and right margins of 16 gives horizontal lines
            // from x 16 to 284. Margins of -1 keep 0 and 300.
            if (leftMargin >= 0) {
                left = leftMargin;
            }
            if (rightMargin >= 0) {
                right = w - rightMargin;
            }
            if (topMargin >= 0) {
                top = topMargin;
            }
            if (bottomMargin >= 0) {
                bottom = h - bottomMargin;
            }

            if (drawTopLine) {
                // The top line is drawn at y 1, the bottom at h - 1, the left at x 1 and the right
                // at w - 1, so each line sits just inside the view's bounds. Margins change the
                // length of a line but not its position.
                canvas.drawLine(left, 1, right, 1, this.paint);
            }
            if (drawBottomLine) {
                float y = h - 1;
                canvas.drawLine(left, y, right, y, this.paint);
            }
            if (drawLeftLine) {
                canvas.drawLine(1, top, 1, bottom, this.paint);
            }
            if (drawRightLine) {
                final float x = w - 1;
                canvas.drawLine(x, top, x, bottom, this.paint);
            }

            canvas.restore();
        }
    }
}
