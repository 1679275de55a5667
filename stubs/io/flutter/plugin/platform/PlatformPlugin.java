// Stand-in for Flutter's platform plugin (see FlutterEngine): with no Dart side asking for other
// overlays, updateSystemUiOverlays puts back the activity's system bars as the page first had them.
package io.flutter.plugin.platform;

import android.app.Activity;

public class PlatformPlugin {
    private final Activity activity;
    private final int systemUiVisibility;

    public PlatformPlugin(Activity activity) {
        this.activity = activity;
        this.systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    public void updateSystemUiOverlays() {
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
}
