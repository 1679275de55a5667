/*
 * When invoked, logs a click_permission event from the popup and opens the notification settings
 * with the fragment's context, which can be null.
 */
package com.normelix.gartalor.local.feed

import app.anim3.NotificationSettingsNavigator
import analytics.Analytics

class PermissionRequestAction(val fragment: HomeFeedFragment) : () -> Unit {
    override fun invoke() {
        Analytics.track("click_permission", mutableMapOf("enter_from" to "popup"))
        NotificationSettingsNavigator.openNotificationSettings(fragment.context)
    }
}
