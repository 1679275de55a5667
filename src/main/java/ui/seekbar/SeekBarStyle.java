/*
 * Fixed default look for the tick seek bar: colors parsed from hex strings, the default typeface,
 * and sizes converted from dp or sp to pixels once, in the constructor, using the given context.
 * Every field is final, so a style cannot change after it is built, and the pixel sizes match the
 * display of the context passed in.
 */
package ui.seekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import app.router.CommonUtils;

public final class SeekBarStyle {
    /**
     * Thumb, progress, tick, tick text and text all use the same accent color, and only the track
     * differs.
     */
    public final int trackColor = Color.parseColor("#D7D7D7");
    public final int thumbColor = Color.parseColor("#FF4081");
    public final int progressColor = Color.parseColor("#FF4081");
    public final int tickColor = Color.parseColor("#FF4081");

    public SeekBarStyle(Context context) {
        this.lineWidth = CommonUtils.dpToPx(context, 2);;
        this.strokeWidth = CommonUtils.dpToPx(context, 2);;
        // 13sp converted to pixels
        this.textSize = (int) (13 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        this.tickTextMargin = CommonUtils.dpToPx(context, 14);
        this.tickMarginTop = CommonUtils.dpToPx(context, 10);;
    }

    public final int lineWidth;

    public final int strokeWidth;

    public final int tickMarginTop;

    public final boolean showTicks = true;

    public final int tickTextColor = Color.parseColor("#FF4081");

    public final Typeface typeface = Typeface.DEFAULT;

    public final int textSize;

    public final int tickTextMargin;

    public final int textColor = Color.parseColor("#FF4081");
}
