/*
 * Dialog click listener that, whichever button was pressed, closes the dialog and ends recording
 * on the record fragment.
 */
package app.recorder.callbacks;

import android.content.DialogInterface;

import album.picker.VideoRecordPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public final class VideoRecordDialogClickListener implements DialogInterface.OnClickListener {

    public final VideoRecordFragment fragment;

    public VideoRecordDialogClickListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public final void onClick(DialogInterface dialog, int which) {
        // The click is reported to the tracking agent before anything else.
        VdsAgent.onClick(this, dialog, which);
        VideoRecordFragment fragment = this.fragment;
        VideoRecordPresenter presenter = fragment.presenter;
        if (presenter != null) {
            presenter.getClass();
        }
        // The dialog is dismissed before finishRecord runs, so it is no longer showing while
        // recording ends.
        dialog.dismiss();
        fragment.finishRecord();
    }
}
