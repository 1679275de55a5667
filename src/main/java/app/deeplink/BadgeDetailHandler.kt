package app.deeplink

import android.app.Activity
import android.os.Bundle
import app.login.UserSession
import com.normelix.gartalor.local.badge.LocalUserBadgeActivity

/**
 * Opens the badge detail page for the given badgeId and userId.
 * The userId defaults to the current user.
 */
class BadgeDetailHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val badgeId = params.getString("badgeId") ?: return
        val userId = params.getString("userId") ?: UserSession.getUserId()
        LocalUserBadgeActivity.Launcher.start(activity, badgeId, userId, "GOTO")
    }
}
