// Stand-in for the runtime-permission library the app was built with (XXPermissions, served by no
// registry this build uses), given under its shrunk name e.l.a.f and named here by its use in the
// package that name gives: isGranted() tells whether every permission of the list is granted. The
// special "android.permission.NOTIFICATION_SERVICE" is the user's notification switch for the app.
package e.l.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public final class Permissions {
    private Permissions() {
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (PermissionUtils.NOTIFICATION_SERVICE.equals(permission)) {
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    return false;
                }
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
