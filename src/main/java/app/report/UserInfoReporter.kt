package app.report

import analytics.Analytics

/**
 * Reports the signed-in user's settings (such as whether push notifications are allowed) as one
 * analytics event, each time the app comes to the foreground.
 */
class UserInfoReporter {
    fun report(userInfo: Map<String, String>) {
        Analytics.track("user_info", userInfo)
    }
}
