package app.listener;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * One time range (ms) on a range selector, drawn as a bar filling its bounds; the selector sizes
 * it to the range's share of the track.
 */
public class RangeItem extends Drawable {

    public long startTime;
    public long endTime;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeItem(long startTime, long endTime, int color) {
        this.startTime = startTime;
        this.endTime = endTime;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
