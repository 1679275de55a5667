/*
 * Supplies a TimeInterpolator for animations, with a variant number fixed at construction that
 * picks a branch in getInterpolation; both branches return the elapsed fraction as given, so 0.25
 * in gives 0.25 out.
 */
package app.animation;

import android.animation.TimeInterpolator;

import com.normelix.gartalor.live.view.ClickLoveAnimView;
import com.normelix.gartalor.local.view.FeedDetailClickLoveAnimView;

public final class ClickLoveInterpolator implements TimeInterpolator {
    /**
     * 0 picks the first branch; any other value, negatives included, falls to the default branch.
     */
    public final int variant;

    public ClickLoveInterpolator(int i) {
        this.variant = i;
    }

    // Linear in both variants: the input is returned unchanged.
    @Override
    public final float getInterpolation(float f) {
        switch (this.variant) {
            case 0: {
                int initMarker = ClickLoveAnimView.DEFAULT_VALUE;
                return f;
            }
            default: {
                int initMarker = FeedDetailClickLoveAnimView.DEFAULT_VALUE;
                return f;
            }
        }
    }
}
