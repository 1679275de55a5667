/*
 * Static UI helpers that use the global app context. They format durations, read colours and
 * drawables, convert dp to pixels and report screen size. They also switch the light status bar
 * appearance on either the modern or the legacy API.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import base.AppContext;

public final class ViewUtils2 {
    /**
     * Minutes are not wrapped into hours, e.g. 75500 ms gives "01:15" and 3600000 ms gives
     * "60:00".
     */
    public static String formatDuration(int milliSeconds) {
        StringBuilder sb = new StringBuilder();
        long seconds = milliSeconds / 1000L;
        long min = seconds / 60L;
        seconds = seconds % 60L;
        if (min < 10L) {
            sb.append("0");
        }
        sb.append(min);
        sb.append(":");
        if (seconds < 10L) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    public static int getColor2(int color) {
        return AppContext.getContext().getResources().getColor(color);
    }

    public static Drawable getDrawable2(int drawId) {
        return AppContext.getContext().getResources().getDrawable(drawId);
    }

    /**
     * Result is rounded to the nearest pixel, e.g. 16dp at density 2.0 gives 32.
     */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, AppContext.getContext().getResources().getDisplayMetrics()));
    }

    public static int getScreenHeight() {
        return AppContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static void setLightStatusBarIcons(Activity activity, boolean isLight) {
        Window window = activity.getWindow();
        // On API 30 and later the mask limits the change to the light-status-bar bit. true selects
        // dark icons for a light bar, and false clears it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) controller.setSystemBarsAppearance(isLight ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        } else {
            // Older APIs toggle only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and keep the other visibility
            // flags.
            int flags = window.getDecorView().getSystemUiVisibility();
            flags = isLight ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }
}
