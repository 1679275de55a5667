package app.ui.callback

import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.local.login.ReVerificationEntranceActivity
import com.normelix.gartalor.ud.UserManager
import app.toast.ToastShower
import analytics.Analytics

/**
 * Ignores the result map, logs the event, shows a toast and sets register status 4 before starting
 * MainActivity, so that status is in place when the main screen opens.
 */
class ReVerifySuccessCallback(val activity: ReVerificationEntranceActivity) : (HashMap<*, *>) -> Unit {
    override fun invoke(it: HashMap<*, *>) {
        Analytics.track("change_device", "1")
        ToastShower.showSafely("已通过身份验证")
        UserManager.updateRegisterStatus(4)
        MainActivity.TabLauncher.startMainActivity(activity)
    }
}
