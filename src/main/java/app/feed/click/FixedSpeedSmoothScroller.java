/*
 * RecyclerView smooth scroller that lines up the target item's top with the list's top and scrolls
 * at a speed scaled by screen density.
 */
package app.feed.click;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import org.jetbrains.annotations.Nullable;

public final class FixedSpeedSmoothScroller extends LinearSmoothScroller {
    @Override
    protected final int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected final float calculateSpeedPerPixel(@Nullable DisplayMetrics displayMetrics) {
        float density = displayMetrics != null ? displayMetrics.density : 1f;
        // This returns milliseconds per pixel. Density 2 gives 1.5 ms per pixel, and null metrics
        // fall back to density 1, which gives 3 ms.
        return 3.0f / density;
    }

    public FixedSpeedSmoothScroller(Context context) {
        super(context);
    }
}
