/*
 * Base header view for a pull-to-refresh layout; subclasses implement the progress, pull offset
 * and release callbacks. The defaults give one 64 dp spinner offset and one 64 dp drag distance.
 */
package com.mm.recorduisdk.widget.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.widget.RelativeLayout;

import dimen.DensityUtils;

public abstract class AbstractRefreshView extends RelativeLayout implements Animatable {

    public AbstractRefreshView(Context context, MomoPullRefreshLayout refreshLayout) {
        super(context);
        // Both getters run from this constructor, so overrides of them cannot rely on the
        // subclass's own fields, which are not yet assigned at this point.
        if (getSpinnerFinalOffset().length != getTotalDragDistance().length) {
            throw new IllegalArgumentException("SpinnerFinalOffset and TotalDragDistance are not the same size");
        }
    }

    public void reset() {
    }

    public abstract void onRefreshProgress(int distance, int finalOffset);

    public abstract void onPullOffset(int offset);

    public abstract void onDragRelease(float percent, boolean triggerRefresh);

    public int getInertiaDistance() {
        return 0;
    }

    public void setOnRefreshViewListener(RefreshViewListener listener) {

    }

    public void setMoodClick(boolean moodClick) {

    }

    /**
     * The entries are paired by index with getTotalDragDistance, which is why the constructor
     * requires both arrays to have the same length.
     */
    public float[] getSpinnerFinalOffset() {
        return new float[]{DensityUtils.dpToPx(64f)};
    }

    public float[] getTotalDragDistance() {
        return new float[]{DensityUtils.dpToPx(64f)};
    }

    public interface RefreshViewListener {
    }
}
