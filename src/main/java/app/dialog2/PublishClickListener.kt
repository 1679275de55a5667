/*
 * Handles the publish button in MainActivity by checking, in order, for a publish in progress,
 * then login, then certification. A click while publishing only shows a wait toast. Otherwise a
 * logged-out user goes to LoginDispatchActivity, an uncertified user is routed through
 * RouterNavigator, and a certified user opens PublishActivity.
 */
package app.dialog2

import android.content.Intent
import android.view.View
import app.login.UserSession
import app.net.RouterNavigator
import app.router.ServiceLocator
import app.toast.ToastShower
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.local.publish.PublishActivity

class PublishClickListener(val isPublishing: Boolean, val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {

        val map = MainActivity.pendingExtras
        // The click is reported to VdsAgent before any check, so blocked clicks are recorded too.
        VdsAgent.lambdaOnClick(view)

        // isPublishing is fixed when the listener is built, so a later publishing state needs a
        // new listener.
        if (isPublishing) {
            ToastShower.showSafely("有内容正在发布，请稍候")
            return
        }
        if (UserSession.isLoggedIn()) {
            if (UserSession.isCertified()) {
                val bool = "0" == "0"
                if (bool) {
                    val intent = Intent(activity, PublishActivity::class.java)
                    activity.startActivity(intent)
                } else {
                    ToastShower.showResource(R.string.toast_published_wait)
                }
            } else {
                ServiceLocator.get(RouterNavigator::class.java).openUrl("2")
            }
        } else {
            activity.startActivity(Intent(activity, LoginDispatchActivity::class.java))
        }

    }

}
