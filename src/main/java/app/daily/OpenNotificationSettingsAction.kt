/*
 * When invoked, opens the notification settings for the held activity through
 * NotificationSettingsNavigator.
 */
package app.daily

import app.anim3.NotificationSettingsNavigator
import com.normelix.gartalor.daily.DailyQuestionActivity

class OpenNotificationSettingsAction(val activity: DailyQuestionActivity) : () -> Unit {

    override fun invoke() {
        NotificationSettingsNavigator.openNotificationSettings(activity)
    }
}
