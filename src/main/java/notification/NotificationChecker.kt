package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Tells whether the user lets this app post notifications.
 */
class NotificationChecker(private val context: Context) {
    fun isEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
