package app.feed.click;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.s_2;

import org.jetbrains.annotations.Nullable;

public final class FixedSpeedSmoothScroller extends s_2 {
    @Override
    public final int n() {
        return -1;
    }

    @Override
    public final float j(@Nullable DisplayMetrics displayMetrics) {
        // If metrics are null, a density of 1 is assumed, so the result is 3.0.
        float density = displayMetrics != null ? displayMetrics.density : 1f;
        // Scales with the inverse of density. For example, density 2.0 gives 1.5 and density 3.0
        // gives 1.0.
        return 3.0f / density;
    }

    protected FixedSpeedSmoothScroller() {
        super(null);
    }
}
