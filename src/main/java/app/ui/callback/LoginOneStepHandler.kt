/*
 * Receives the one-step login result and either opens the one-step dialog or falls back to
 * phone-number login. The progress bar is hidden first in every case.
 */
package app.ui.callback

import android.view.WindowManager
import androidx.core.view.isVisible
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.local.login.LoginOneStepDialog
import com.normelix.gartalor.local.login.LoginPhoneActivity
import app.binding3.LoadingScrollBinding

class LoginOneStepHandler(val activity: LoginDispatchActivity) : (Boolean, String, Int) -> Unit {
    override fun invoke(s: Boolean, number: String, operatorId: Int) {
        (activity.viewBinding as LoadingScrollBinding).progressBar.isVisible = false
        if (s) {
            // operatorId is cached even when the fallback below is taken, and the dialog reads its
            // value back from this cache.
            activity.lastRegisterStatusCache = operatorId
            // Example: s true, operatorId 2, a non-empty number and a live activity open the
            // dialog; operatorId 0 or an empty number opens phone login.
            if (operatorId == 0 || number.isEmpty() || activity.isFinishing) {
                LoginPhoneActivity.start(activity)
            } else {
                // A BadTokenException from an invalid window token is swallowed, and animateSlide
                // still runs afterwards.
                try {
                    LoginOneStepDialog(activity, activity.lastRegisterStatusCache, number).show()
                } catch (e: WindowManager.BadTokenException) {
                    // ignore
                }
                activity.animateSlide(true)
            }
        } else {
            LoginPhoneActivity.start(activity)
        }
    }
}
