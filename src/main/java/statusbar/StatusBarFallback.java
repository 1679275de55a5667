package statusbar;

import android.app.Activity;
import android.view.View;

/**
 * The system way of styling the status bar, used on every ROM and as the fallback when a ROM's
 * own flags can't be set: system UI visibility flags on the activity's decor view.
 */
public final class StatusBarFallback {

    private StatusBarFallback() {
    }

    /**
     * Sets the flags for fullScreen and hideNavigation and lets content draw under a transparent
     * status bar; isDark asks for dark status bar icons (on a light bar).
     */
    public static void applyFallbackStyle(Activity activity, boolean fullScreen, boolean hideNavigation,
                                          boolean transparentBar, boolean isDark) {
        int flags = baseFlags(fullScreen, hideNavigation);
        if (transparentBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (isDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /** Sets only the flags for fullScreen and hideNavigation, clearing the icon colour and layout flags. */
    public static void resetStyle(Activity activity, boolean fullScreen, boolean hideNavigation) {
        activity.getWindow().getDecorView().setSystemUiVisibility(baseFlags(fullScreen, hideNavigation));
    }

    private static int baseFlags(boolean fullScreen, boolean hideNavigation) {
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (hideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        return flags;
    }
}
