/*
 * Click handler that works through the panel's callback on the record fragment. It closes the
 * fragment's panels, resets its record state, and then runs the next step for the current mode.
 * recordMode 0 uses the photo next button's callback; any other mode uses the video next button's.
 */
package app.params;

import android.view.View;

import app.recorder.callbacks.RecordFragmentListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public final class RecordControlClickListener implements View.OnClickListener {
    public final MomentPanelHolder panel;

    public RecordControlClickListener(MomentPanelHolder panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        MomentPanelHolder.PanelCallback panelCallback = this.panel.callback;
        // With no callback set, the click is ignored.
        if (panelCallback != null) {
            // The callback must be a RecordFragmentListener, or this cast throws.
            RecordFragmentListener fragmentListener = (RecordFragmentListener) panelCallback;
            int marker = VideoRecordFragment.INIT_MARKER;
            VideoRecordFragment fragment = fragmentListener.fragment;
            // Panels close and the record state resets before the next step, so that step starts
            // from the reset state.
            fragment.dismissPanels();
            fragment.resetRecordState();
            if (fragment.recordMode == 0) {
                // A next button without a callback means the step is skipped silently.
                if (fragment.photoNextButton.getCallback() != null) {
                    ((VideoRecordFragment.PhotoNextCallback) fragment.photoNextButton.getCallback()).onNext();
                }
            } else if (fragment.videoNextButton.getCallback() != null) {
                ((VideoRecordFragment.VideoNextCallback) fragment.videoNextButton.getCallback()).onNext();
            }
        }
    }
}
