package app.dispatch;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Tells whether the user lets the app post notifications.
 */
public final class NotificationPermissionChecker {
    private final Context context;

    public NotificationPermissionChecker(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
