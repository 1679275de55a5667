package app.autotrack.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Where the tracker's pass-through screens (OverlayPermissionActivity, FakeSchemeActivity) go
 * next: the app's launch activity, carrying the link that opened the pass-through screen, which
 * then closes.
 */
public final class ActivityRouter {

    private ActivityRouter() {
    }

    public static void route(Activity activity, Intent intent) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            if (intent != null && intent.getData() != null) {
                launch.setData(intent.getData());
            }
            activity.startActivity(launch);
            Logger2.debug("startLaunchActivity");
        }
        activity.finish();
    }

    /** Relaunches the app without a link. */
    public static void launchApp(Activity activity) {
        route(activity, null);
    }
}
