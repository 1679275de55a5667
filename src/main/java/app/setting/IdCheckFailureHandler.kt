/*
 * Handles a failed identity check according to its error. Code 4010 shows the error message as a
 * toast, and a message of onCancel or code 1003 is ignored. Anything else, including null, opens a
 * cancelable hint dialog saying the bound phone number cannot be changed.
 */
package app.setting

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.setting.AccountManagerActivity
import com.normelix.gartalor.net.ApiException
import app.toast.ToastUtil

internal class IdCheckFailureHandler(
    private val accountActivity: AccountManagerActivity
) : Function1<Any?, Unit> {

    override fun invoke(error: Any?) {
        // A null value passes the cast, but a non-null value of another type throws
        // ClassCastException.
        val exception = error as ApiException?
        when {
            exception?.errorCode == 4010 -> ToastUtil.show(0, exception.errorMessage)
            // Checked after 4010, so an error with code 4010 and message onCancel still shows the
            // toast.
            exception?.errorMessage == "onCancel" || exception?.errorCode == 1003 -> Unit
            else -> CommonHintDialog(accountActivity).apply {
                setTitle("身份确认未通过")
                setContent("你未通过身份确认，无法更换已绑定的手机号")
                setPositiveText("拒绝认证，跳过")
                setNegativeVisible(false)
                setCancelable(true)
                setPositiveClickListener(DialogDismisser(this))
                autoDismiss = true
                show()
                VdsAgent.showDialog(this)
            }
        }
    }
}
