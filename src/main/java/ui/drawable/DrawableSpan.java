/*
 * Replaces a run of text with a drawable supplied by a subclass. getSize reports the drawable's
 * right bound as the width and sets the font metrics so the line makes room for its height. draw
 * translates the canvas to x and to a vertical offset chosen by alignment, then draws the
 * drawable. getDrawable is called by both methods, so a null result draws nothing and takes zero
 * width.
 */
package ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

/**
 * A {@link ReplacementSpan} that draws the drawable supplied by {@link #getDrawable()}.
 */
public abstract class DrawableSpan extends ReplacementSpan {

    public final int alignment;
    /**
     * This class never reads cachedDrawable; it is left for subclasses to cache their drawable in.
     */
    public WeakReference<Drawable> cachedDrawable;

    /**
     * Set the alignment: 0 aligns to the bottom, 1 to the baseline, 2 to the top and 3 to the center.
     *
     * @param alignment The alignment as one of the above.
     */
    public DrawableSpan(int alignment) {
        super();
        this.alignment = alignment;
    }

    public abstract Drawable getDrawable();

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        if (null != drawable) {
            // save and restore keep the translate from shifting anything drawn after the span.
            canvas.save();

            // The default places the drawable's bottom on the line bottom. For example, bottom 50
            // with bounds bottom 40 gives 10, and baseline alignment with descent 8 then gives 2.
            int transY = bottom - drawable.getBounds().bottom;
            if (alignment == 1) {
                // baseline
                transY -= paint.getFontMetricsInt().descent;
            } else if (alignment == 2) {
                // top
                transY = (int) (top + paint.getFontMetrics().ascent - paint.getFontMetricsInt().top + 3);
            } else if (alignment == 3) {
                // center
                int againstHeight = bottom - top - drawable.getBounds().bottom;
                // Centering applies only when the line is at least as tall as the drawable;
                // otherwise the bottom-aligned offset is kept. For example, top 0, bottom 50 and
                // bounds bottom 30 give 20 and then an offset of 10.
                if (againstHeight >= 0) transY = top + (againstHeight / 2);
            }

            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Drawable drawable = getDrawable();
        Rect rect = (null != drawable) ? drawable.getBounds() : null;
        if (rect != null) {
            if (fm != null) {
                // A negative ascent equal to the drawable's bottom bound reserves its full height
                // above the baseline. For example, a bounds bottom of 40 gives an ascent of -40.
                fm.ascent = -rect.bottom;
            }
            final int right = rect.right;
            if (fm != null) {
                fm.descent = 0;
                fm.top = fm.ascent;
                fm.bottom = 0;
            }
            return right;
        }
        // With no drawable the span takes no width, the ascent stays as the caller passed it, and
        // the rest is set as above.
        if (fm != null) {
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return 0;
    }
}
