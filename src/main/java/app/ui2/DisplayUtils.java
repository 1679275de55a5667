/*
 * Measures system bar sizes and tints the status bar. The navigation bar height is the full
 * physical display height minus the app-visible height minus the status bar height. The status bar
 * height is read from the platform dimension once and cached in a static field for later calls.
 * The status bar colour is applied through a helper that scales the colour's RGB channels and
 * forces it fully opaque.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import app.activity.ActivityTracker2;

public final class DisplayUtils {
    /**
     * -404 marks "not yet measured"; getStatusBarHeight replaces it with the real value on its
     * first call.
     */
    public static int statusBarHeight = -404;

    public static int getNavigationBarHeight(Context context) {
        // A non-Activity context falls back to the top tracked activity; if neither exists the
        // method returns 0.
        Activity activity = context instanceof Activity ? (Activity) context : ActivityTracker2.getTopActivity();
        int navHeight = 0;
        if (activity != null) {
            // This is the height available to the app, which is smaller than the physical height
            // when system bars take space.
            int heightContent = activity.getWindowManager().getDefaultDisplay().getHeight();
            String heightText = "" + heightContent;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            int realHeight;
            try {
                // getRealMetrics is looked up reflectively; any failure logs and leaves realHeight
                // at 0.
                Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, metrics);
                realHeight = metrics.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
                realHeight = 0;
            }
            heightText = "" + realHeight;
            // Equal heights mean no bar space is reserved, so 0 is returned. Otherwise, e.g. real
            // 2340, content 2160, status 80 gives 2340 - 2160 - 80 = 100.
            if (heightContent != realHeight) {
                String statusBarText = "" + getStatusBarHeight(context);
                navHeight = realHeight - heightContent - getStatusBarHeight(context);
            }
        }
        return navHeight;
    }

    public static int getStatusBarHeight(Context context) {
        // Cached value is process-wide and never refreshed, even if a later context has different
        // resources.
        if (statusBarHeight != -404) return statusBarHeight;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = context.getResources().getDimensionPixelSize(resourceId);
        // When the platform reports 0, 25dp is used, e.g. 63px at density 2.5 after rounding.
        if (result == 0) result = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25F, context.getResources().getDisplayMetrics()));
        DisplayUtils.statusBarHeight = result;
        return result;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        try {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Alpha 0 gives a factor of 1, so the colour's RGB is kept and only its alpha byte is
            // forced to 0xff.
            activity.getWindow().setStatusBarColor(colorBlendAlpha(color, 0.0f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each RGB channel is multiplied by 1 - alpha/255 and rounded, and the result always has alpha
     * 0xff; e.g. alpha 51 gives 0.8, so channel 200 becomes 160.
     */
    private static int colorBlendAlpha(int color, float alpha) {
        float r = 1.0f - (alpha / 255.0f);
        return (int) ((color & 0xff) * r + 0.5)
                | ((int) ((color >> 16 & 0xff) * r + 0.5) << 16 | 0xff000000 | (int) ((color >> 8 & 0xff) * r + 0.5) << 8);
    }
}
