/*
 * Click handler that has the record fragment show a confirmation dialog. The dialog's positive
 * button runs RecordResetClickListener for that fragment.
 */
package app.params;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.recorder.callbacks.RecordFragmentListener;
import app.recorder.callbacks.RecordResetClickListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public final class ResetEffectClickListener implements View.OnClickListener {
    public final MomentPanelHolder panel;

    public ResetEffectClickListener(MomentPanelHolder panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        MomentPanelHolder.PanelCallback panelCallback = this.panel.callback;
        // With no callback set, the click is ignored.
        if (panelCallback != null) {
            RecordFragmentListener listener = (RecordFragmentListener) panelCallback;
            int marker = VideoRecordFragment.INIT_MARKER;
            VideoRecordFragment fragment = listener.fragment;
            Activity activity = fragment.getActivity();
            // No dialog is built when the fragment has no activity or its activity is finishing.
            if (!(activity == null || activity.isFinishing())) {
                // Only a positive button is set, so closing the dialog any other way leaves the
                // effects as they are.
                fragment.showDialog(new AlertDialog.Builder(fragment.getActivity()).setTitle("\u63d0\u793a")
                        .setMessage("\u786e\u8ba4\u6062\u590d\u9ed8\u8ba4\u6548\u679c\u5417?")
                        .setPositiveButton("\u786e\u8ba4", new RecordResetClickListener(fragment))
                        .create());
            }
        }
    }
}
