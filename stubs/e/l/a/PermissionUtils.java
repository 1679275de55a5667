// Stand-in for the runtime-permission library the app was built with (XXPermissions, served by no
// registry this build uses), given under its shrunk name e.l.a.r_2 and named here by its use in the
// package that name gives, its utilities: asArrayList() the permissions as a list, findActivity()
// the activity behind a context, getSettingsIntent() the system settings screen where the user
// grants them (the app's notification settings for the notification switch, else the app's
// details page).
package e.l.a;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";

    private PermissionUtils() {
    }

    public static ArrayList<String> asArrayList(String[] permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Intent getSettingsIntent(Context context, List<String> permissions) {
        if (permissions != null && permissions.size() == 1 && NOTIFICATION_SERVICE.equals(permissions.get(0))) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            return intent;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
