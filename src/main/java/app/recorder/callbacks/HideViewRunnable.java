/*
 * Runnable that hides the record fragment's overlay view, so the hide can be posted to run later.
 */
package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public final class HideViewRunnable implements Runnable {

    public final VideoRecordFragment recordFragment;

    public HideViewRunnable(VideoRecordFragment recordFragment) {
        this.recordFragment = recordFragment;
    }

    @Override
    public void run() {
        View view = recordFragment.overlayView;
        // The overlay may be null. INVISIBLE keeps its layout space, and the tracking agent is
        // told of the visibility change.
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
        }
    }
}
