/*
 * Consumes a pending cancel on dialog dismiss by clearing the fragment's cancelRequested flag.
 * Only when no cancel was requested does it reattach the edit presenter's surface, so the cancel
 * and exit buttons skip that step.
 */
package app.recorder.callbacks;

import android.content.DialogInterface;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class EditDismissListener implements DialogInterface.OnDismissListener {
    public final VideoEditFragment fragment;

    public EditDismissListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.cancelRequested) {
            fragment.cancelRequested = false;
        } else {
            if (fragment.editPresenter != null) {
                fragment.editPresenter.attachSurface();
            }
        }
    }
}
