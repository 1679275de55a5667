/*
 * Shows the edit timeline's indicator when run, but only when a timeline exists and is active.
 * EditProgressRunnable does the same step when progress reaches exactly 1.0.
 */
package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * 显示编辑时间轴指示器
 */
public final class ShowEditViewRunnable implements Runnable {
    public final VideoEditFragment fragment;

    public ShowEditViewRunnable(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final VideoEditFragment fragment = this.fragment;
        if (fragment.timeline != null && fragment.timeline.active) {
            View indicator = fragment.timeline.indicator;
            indicator.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(indicator, View.VISIBLE);
        }
    }
}
