/*
 * Reacts to a failed identity check by calling onResult and then showing a blocking dialog that
 * offers to retry certification or reject it. The exception passed in is not read. The retry
 * button hands the same callbacks to VerifyDialogConfirmAction; the reject button runs
 * DismissAndVerifyAction.
 */
package app.dialog2

import android.app.Activity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.net.ApiException

class VerifyFailedHandler(
    private val activity: Activity,
    private val application: MuaApplication,
    private val onResult: () -> Unit,
    private val onSuccess: () -> Unit
) : (ApiException?) -> Unit {
    override fun invoke(e: ApiException?) {
        onResult()
        val dialog = CommonHintDialog (activity)
        dialog.setTitle("身份确认未通过")
        dialog.setContent("你未通过身份确认，无法继续使用当前账号")
        dialog.setNegativeText("拒绝认证，跳过")
        dialog.setPositiveText("重新认证")
        // With auto-dismiss and cancel both off, the dialog stays open until a button action calls
        // dismiss itself.
        dialog.autoDismiss = false
        dialog.setCancelable(false)
        dialog.setPositiveClickListener(VerifyDialogConfirmAction(dialog, application, activity, onSuccess, onResult))
        dialog.setNegativeClickListener(DismissAndVerifyAction(dialog))

        dialog.show()
        VdsAgent.showDialog(dialog)
    }
}
