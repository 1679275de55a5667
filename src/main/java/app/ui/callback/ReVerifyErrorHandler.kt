/*
 * Shows a blocking failure dialog unless the error has code 1003 or the message "onCancel"; a null
 * exception also gets the dialog. The dialog cannot be cancelled and hides its negative button.
 * Its single positive button, which runs ReVerifyCancelAction, is therefore the only way out.
 */
package app.ui.callback

import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.login.ReVerificationEntranceActivity
import com.normelix.gartalor.net.ApiException

class ReVerifyErrorHandler(val activity: ReVerificationEntranceActivity) : (ApiException?) -> Unit {
    override fun invoke(it: ApiException?) {
        if (it != null && (it.errorCode == 1003 || it.errorMessage == "onCancel")) {
            return
        }
        val dialog = CommonHintDialog(activity)
        dialog.setTitle("身份确认未通过")
        dialog.setContent("你未通过身份确认，无法登录当前账号")
        dialog.setPositiveText("拒绝认证，跳过")
        dialog.setNegativeVisible(false)
        dialog.autoDismiss = false
        dialog.setCancelable(false)
        dialog.setPositiveClickListener(ReVerifyCancelAction(activity, dialog))
        dialog.show()
    }
}
