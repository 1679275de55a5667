/*
 * Aborts video processing on the edit fragment when the dialog button is pressed. It always raises
 * the fragment's cancelRequested flag, which EditDismissListener reads so that the dismiss that
 * follows is treated as a cancel. Only while a presenter exists and the processing view is visible
 * does it return the presenter to preview, reset the UI, progress and animator state, and show a
 * cancel toast.
 */
package app.recorder.callbacks;

import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

import app.toast.ToastUtil;

/**
 * 取消编辑处理
 */
public final class CancelProcessClickListener implements DialogInterface.OnClickListener {
    public final VideoEditFragment fragment;

    public CancelProcessClickListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        final VideoEditFragment fragment = this.fragment;

        // Set before the visibility check, so the next dismiss counts as a cancel even when
        // nothing was processing.
        fragment.cancelRequested = true;

        if (fragment.editPresenter != null && fragment.processingView.getVisibility() == View.VISIBLE) {
            fragment.editPresenter.switchToPreview();

            fragment.resetUi();
            fragment.setBusy(true);
            fragment.dismissProgress();
            fragment.setProcessing(false);
            fragment.progressAnimator.setRunning(false);
            ToastUtil.showRes(R.string.moment_cancel_process);
        }
    }
}
