/*
 * Handles taps on the publish entry point and picks one of three outcomes. If a publish is still
 * pending, it shows a wait toast. If the user is certified, it opens LocalPublishActivity with a
 * "source" extra and theme extras, using a slide-in-from-bottom animation. Anyone else is sent
 * through the RouterNavigator service with openUrl("2").
 */
package app.sister

import android.content.Intent
import android.view.View
import app.login.UserSession
import app.net.RouterNavigator
import app.publish.ThemeExtraSetter
import app.router.ServiceLocator
import app.toast.ToastShower
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.publish.LocalPublishActivity
import com.normelix.gartalor.local.sister.LocalSisterHelpEachOtherActivity
import com.talvetra.mk.bussiness.R

class PublishClickListener(
    private val hasPendingPublish: Boolean,
    private val activity: LocalSisterHelpEachOtherActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Passes the click to the GrowingIO tracking agent before any handling.
        VdsAgent.lambdaOnClick(view)
        when {
            // This check comes first, so even a certified user cannot open a second publish screen
            // while content is still being published.
            hasPendingPublish -> ToastShower.showSafely("有内容正在发布，请稍候")
            UserSession.isCertified() -> {
                if ("0" == "0") {
                    val intent = Intent(activity, LocalPublishActivity::class.java)
                    intent.putExtra("source", "publish")
                    // Theme extras are added to the intent before it is started, so the publish
                    // screen receives them at launch.
                    ThemeExtraSetter().invoke(intent)
                    activity.startActivity(intent)
                    // On Android this must be called right after startActivity so that it applies
                    // to that transition.
                    activity.overridePendingTransition(
                        R.anim.anim_slide_in_from_bottom,
                        com.normelix.gartalor.R.anim.anim_no
                    )
                } else {
                    ToastShower.showResource(com.normelix.gartalor.R.string.toast_published_wait)
                }
            }
            else -> ServiceLocator.getService(RouterNavigator::class.java).openUrl("2")
        }
    }
}
