package navigation.page

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.normelix.gartalor.local.follow.FollowListActivity
import com.normelix.gartalor.local.messages.MsgFollowListActivity

/**
 * Opens an app page by its name with the page's parameters, and records the page event under that
 * name. "followListPage" is the follow list of the user userId (style 1 the users they follow,
 * style 2 their fans); "newFollowListPage" is the list of new followers. Other names open nothing.
 */
object PageRouter {
    @JvmStatic
    fun open(context: Context, pageName: String, params: Map<String, Any?>) {
        Analytics.track(pageName, params)
        val intent = when (pageName) {
            "followListPage" -> Intent(context, FollowListActivity::class.java)
                .putExtra("style", params["style"] as? Int ?: 1)
                .putExtra("remoteId", params["userId"]?.toString() ?: "")
            "newFollowListPage" -> Intent(context, MsgFollowListActivity::class.java)
            else -> return
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
