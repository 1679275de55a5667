/*
 * Maps the "type" query parameter to one of four interaction screens, opening either a routed page
 * or an activity.
 */
package app.deeplink

import navigation.page.PageRouter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.normelix.gartalor.session.ui.AgreeOrHugActivity
import com.normelix.gartalor.session.ui.AnswerAndCommentActivity

/** Opens the interaction page picked by the "type" parameter. */
class InteractionRoute : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        // The match is exact and case-sensitive, so a missing type or any other value, such as
        // "follow", opens nothing.
        val mode = bundle.getString("type")
        if (mode != null) {
            when (mode) {
                "FOLLOW" -> PageRouter.open(activity, "newFollowListPage", LinkedHashMap())
                "REPLY" -> {
                    activity.startActivity(Intent(activity, AnswerAndCommentActivity::class.java))
                }
                "AGREE" -> {
                    // AGREE and HUG start the same activity and differ only in the string label
                    // passed to its launcher.
                    AgreeOrHugActivity.IntentLauncher.launch(activity, "\u559c\u6b22\u548c\u6536\u85cf")
                }
                "HUG" -> {
                    AgreeOrHugActivity.IntentLauncher.launch(activity, "\u62b1\u62b1")
                }
            }
        }
    }
}
