package app.deeplink

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import app.router.ServiceLocator
import app.net.RouterNavigator
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import app.login.UserSession

/**
 * Opens NewTopicFeedListActivity for the given topic id.
 * With "forceVerifyFace=true", a logged-in user who is not certified goes to
 * verification instead. The optional "source" field defaults to "GOTO".
 */
class NewTopicFeedHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        if (TextUtils.equals(params.getString("forceVerifyFace"), "true") && UserSession.isLoggedIn() && !UserSession.isCertified()) {
            ServiceLocator.get(RouterNavigator::class.java)
                .navigate(activity, "8")
            return
        }
        val source = params.getString("source") ?: ""
        val topicId = params.getString("id") ?: return
        NewTopicFeedListActivity.Launcher.start(
            activity,
            topicId,
            source.ifEmpty { "GOTO" })
    }
}
