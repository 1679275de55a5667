/*
 * Saves the certify status on every call. For register status 4, it stores that status and posts
 * DispatchRunnable 2000 ms later, keyed by the activity's hashCode, while the progress bar stays
 * visible. Any other status only hides the progress bar.
 */
package app.ui.callback

import android.view.View
import app.dispatch.DispatchRunnable
import bus.EventBus2
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.ud.UserManager

class RegisterStatusHandler(private val activity: LoginEditProfileActivity) : (ProfileSimpleBean) -> Unit {
    override fun invoke(data: ProfileSimpleBean) {
        UserManager.saveCertifyStatus(data.certifyStatus)
        val status = data.registerStatus
        if (status == 4) {
            val hash = activity.hashCode()
            UserManager.updateRegisterStatus(status)
            val runnable = DispatchRunnable(13, activity)
            EventBus2.postDelayed(hash, runnable, 2000L)
        } else {
            activity.viewBinding.progressBar.visibility = View.GONE
        }
    }
}
