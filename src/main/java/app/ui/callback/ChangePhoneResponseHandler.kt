/*
 * Handles the change-phone reply: ec 0 shows a confirmation toast and closes the activity, while
 * any other code shows errmsg and keeps the screen open.
 */
package app.ui.callback

import android.widget.Toast
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.net.ApiResponse
import app.binding3.EditFormBinding
import app.toast.ToastUtil
import analytics.Analytics

class ChangePhoneResponseHandler(val activity: ChangePhoneActivity) : (ApiResponse<*>) -> Unit {
    override fun invoke(it: ApiResponse<*>) {
        if (it.ec == 0) {
            // Users arriving from the not-logged-in entry get a re-login prompt and no analytics
            // event; only the other path tracks the number typed in titleEdit.
            if (activity.from == "change_phone_not_login") {
                ToastUtil.show(Toast.LENGTH_SHORT, "已更换绑定的手机号，重新登录试试")
            } else {
                ToastUtil.show(Toast.LENGTH_SHORT, "已更换绑定的手机号")
                Analytics.track(
                    "UpdateBindedPhoneNumber",
                    mapOf("data" to (activity.viewBinding as EditFormBinding).titleEdit.text.toString())
                )
            }
            activity.finish()
        } else {
            activity.showError(it.errmsg)
        }
    }
}
