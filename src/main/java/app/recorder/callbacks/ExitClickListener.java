/*
 * Leaves editing from a dialog button: it marks the fragment's cancelRequested flag and then calls
 * exitEditing.
 */
package app.recorder.callbacks;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final VideoEditFragment fragment;

    public ExitClickListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        final VideoEditFragment fragment = this.fragment;

        // The flag is set before exitEditing so that a dismiss listener checking it, such as
        // EditDismissListener, skips reattaching the surface.
        fragment.cancelRequested = true;
        fragment.exitEditing();
    }
}
