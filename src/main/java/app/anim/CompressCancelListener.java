/*
 * Handles a dialog cancel by marking the owner as no longer compressing, releasing the shared
 * compressor on a background executor, showing a toast, dismissing the owner's progress dialog if
 * it is still showing, and ending the reply with no result.
 */
package app.anim;

import android.app.Dialog;
import android.content.DialogInterface;
import executor.TaskExecutor2;
import app.toast.ToastUtil;

public final class CompressCancelListener implements DialogInterface.OnCancelListener {

    public final ReplyViewModel owner;

    public CompressCancelListener(ReplyViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.compressing = false;
        TaskExecutor2.execute(2, new CancelCompressTask());
        ToastUtil.show("已停止压缩");

        Dialog pd = owner.progressDialog;
        if (pd != null && pd.isShowing()) {
            owner.progressDialog.dismiss();
        }

        owner.finishReply(null, false);
    }
}
