/*
 * Carries permission-flow callbacks whose target, extra and payload fields are cast differently
 * for each entry point and each kind. onResult with kind 2 releases a held subscription and runs a
 * success action on grant. Any other kind reports the outcome of an identity-verification
 * permission request and, on denial, shows a dialog offering to continue or decline.
 * onExplainReason closes the app's own PermissionDialog and lets the permission library show its
 * rationale dialog, while invoke only forwards to FollowPageRequest.W.
 */
package app.callbacks

import io.reactivex.disposables.Disposable
import app.dispatch3.ListenerRegistry
import android.app.Activity
import android.content.Context
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.view.PermissionDialog
import app.dimen.UiUtils
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import trace.TraceLog
import com.normelix.gartalor.local.verification.DismissDialogAction
import app.verification.RegisterStatusAction
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class PermissionDialogCallback(
    val target: Any?,
    val kind: Int,
    val extra: Any?,
    val payload: Any?
) : ListenerRegistry.Callback, ExplainReasonCallback, RequestCallback {
    override fun invoke(param: Any?) {
        (param as FollowPageRequest).W()
    }

    /**
     * Both branches dismiss the PermissionDialog before acting on the outcome, whether or not the
     * permission was granted. The granted and denied lists are not read.
     */
    override fun onResult(result: Boolean, granted: List<String>, denied: List<String>) {
        when (kind) {
            2 -> {
                // The subscription is read through the Ref at call time, so it reflects whatever
                // was stored there after this callback was built. The element is not cleared after
                // dispose.
                val permissionCenterSub = target as Ref.ObjectRef<Disposable?>
                val dialog = extra as PermissionDialog
                val finalSuccessCall = payload as () -> Unit
                TraceLog.mark()
                val disposable = permissionCenterSub.element
                // dispose is skipped when no subscription is held or when it is already disposed.
                if (disposable != null && !disposable.isDisposed) {
                    permissionCenterSub.element?.dispose()
                }
                UiUtils.dismissDialogSafely(dialog)
                TraceLog.mark()
                // finalSuccessCall runs only when result is true. A denial ends with the dialog
                // dismissed and nothing else.
                if (result) {
                    finalSuccessCall.invoke()
                }
                return
            }
            else -> {
                val dialog = target as PermissionDialog?
                val getVerify = extra as (Boolean) -> Unit
                val verificationActivity = payload as VerificationActivity
                UiUtils.dismissDialogSafely(dialog)
                // getVerify receives the result in both cases. A denial also shows a
                // CommonHintDialog saying female identity verification did not pass, and that
                // publishing, commenting and other features will be limited without it.
                if (result) {
                    getVerify.invoke(true)
                } else {
                    getVerify.invoke(false)
                    val commonDialog = CommonHintDialog(verificationActivity)
                    commonDialog.setTitle("女性身份认证未通过")
                    commonDialog.setContent("未完成女性真实身份认证将无法完整体验产品功能：如发布内容、评论等")
                    commonDialog.setPositiveText("继续认证")
                    commonDialog.setNegativeText("拒绝认证")
                    // The dialog is shown before its listeners are set. The positive "continue"
                    // button closes it through DismissDialogAction; the negative "decline" button
                    // hands the dialog and the activity to RegisterStatusAction.
                    commonDialog.show()
                    VdsAgent.showDialog(commonDialog)
                    commonDialog.setPositiveClickListener(DismissDialogAction(commonDialog))
                    commonDialog.setNegativeClickListener(RegisterStatusAction(commonDialog, verificationActivity))
                }
                return
            }
        }
    }

    /**
     * extra is the explanation message, and the activity in payload supplies the localized confirm
     * and cancel labels. The library receives back the same permission list it passed in as
     * rationaleString.
     */
    override fun onExplainReason(confirmDialog: ExplainScope, rationaleString: List<String>) {
        val dialog = target as PermissionDialog
        val permissionTip = extra as String
        val context: Context = payload as Activity
        UiUtils.dismissDialogSafely(dialog)
        val confirmText: String = context.getString(R.string.confirm)
        confirmDialog.showRequestReasonDialog(rationaleString, permissionTip, confirmText, context.getString(R.string.cancel))
    }
}
