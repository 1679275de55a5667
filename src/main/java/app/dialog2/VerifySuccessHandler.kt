/*
 * Handles a passed identity check while ignoring the params map: it logs a report event, runs
 * onResult, sets the register status to 4 and shows a welcome toast.
 */
package app.dialog2

import app.toast.ToastUtil
import analytics.Analytics
import com.normelix.gartalor.ud.UserManager

class VerifySuccessHandler(private val onResult: () -> Unit) : (HashMap<*, *>) -> Unit {
    override fun invoke(params: HashMap<*, *>) {
        Analytics.track("report", "1")
        onResult()

        UserManager.updateRegisterStatus(4)
        ToastUtil.show(0, "已通过身份确认，欢迎继续使用")
    }
}
