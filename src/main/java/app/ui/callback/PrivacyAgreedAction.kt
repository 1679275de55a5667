/*
 * Runs after the privacy agreement. It records the agreement and tracks "activation" only while
 * the stored flag is unset, writing the flag first. It then continues login dispatch.
 */
package app.ui.callback

import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.ud.UserManager
import prefs.SpUtils
import analytics.Analytics

class PrivacyAgreedAction(val activity: LoginDispatchActivity) : () -> Unit {
    override fun invoke() {
        UserManager.setAgreePrivacy(true)
        val isFirstLaunch = !SpUtils.getBoolean("user_in_login_page_after_agreement", false)
        if (isFirstLaunch) {
            SpUtils.put(true, "user_in_login_page_after_agreement")
            Analytics.track("activation", null)
        }
        activity.dispatchByRegisterStatus(true)
    }
}
