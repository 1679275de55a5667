/*
 * Draws a single line of text centered in its bounds: horizontally from the measured text width,
 * and vertically from the font metrics. It scales about the bounds center by a factor fixed at 1.
 * Intrinsic width and height follow the text and the paint. Assigning text does not invalidate the
 * drawable on its own.
 */
package app.album;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextDrawable extends Drawable {
    public final TextPaint textPaint;
    public String text;
    public final float scale;

    public TextDrawable() {
        super();

        scale = 1.0F;

        this.textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void setAlpha(int alpha) {
        TextPaint paint = this.textPaint;
        if (paint != null) {
            paint.setAlpha(alpha);
        }

        // A redraw is requested so the new alpha shows.
        invalidateSelf();
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // Null or empty text draws nothing.
        if (TextUtils.isEmpty(text)) return;

        final Rect bounds = getBounds();

        // Center the text horizontally
        final Rect textBounds = getBounds();
        final float textWidth = textPaint.measureText(text);
        // Example: bounds with left 0 and width 200 and text 80 wide give startX 60.
        final float startX =
            textBounds.left +
                ((float) (textBounds.width()) - textWidth) / 2.0F;

        // Baseline that centers the text vertically
        final Rect rect = getBounds();

        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Font metrics top is negative. Example: top -30, bottom 8 and centerY 50 give 19 - 8 + 50
        // = 61, so the glyph box spans 31..69, centered on 50.
        final float startY =
            ((fontMetrics.bottom - fontMetrics.top) / 2.0F) -
                fontMetrics.bottom +
                rect.centerY();

        final float dx = 0f;
        final float dy = 0f;
        canvas.save();
        canvas.translate(dx, dy);

        final float pivotX = (float) (bounds.centerX());
        final float pivotY = (float) (bounds.centerY());
        canvas.scale(scale, scale, pivotX, pivotY);
        canvas.drawText(
            this.text, startX, startY, this.textPaint
        );

        canvas.restore();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
        TextPaint paint = this.textPaint;
        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }

        invalidateSelf();
    }

    @Override
    public final int getIntrinsicHeight() {
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This is the same top-to-bottom span that draw centers on; for example, top -30 and
        // bottom 8 give 38.
        return (int) (fontMetrics.bottom - fontMetrics.top);
    }

    @Override
    public final int getIntrinsicWidth() {
        // Null text has zero width, as draw() skips empty text.
        return text == null ? 0 : (int) this.textPaint.measureText(text);
    }

    @Override
    public final int getAlpha() {
        TextPaint paint = this.textPaint;
        // If the paint is missing, the drawable reports full opacity.
        return paint != null ? paint.getAlpha() : 255;
    }
}
