/*
 * Small device helpers that convert dp to pixels from the screen density and trim the default
 * locale's language tag.
 */
package face.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public final class DeviceUtils {
    public static int dpToPx(Context context, float dp) {
        try {
            // densityDpi / 160 gives the scale, so at 480 dpi, 10 dp becomes round(3.0 × 10) = 30
            // px; a null context or any failure falls back to truncating dp.
            return context != null ? Math.round((context.getResources().getDisplayMetrics().densityDpi / 160.0f) * dp) : (int) dp;
        } catch (Throwable unused) {
            return (int) dp;
        }
    }

    public static String getLanguageTag() {
        String tag = "";
        try {
            tag = Locale.getDefault().toLanguageTag();
        } catch (Throwable unused) {
        }
        // Keep only language and script/region, dropping further subtags
        return (!TextUtils.isEmpty(tag) && tag.split("-").length > 2) ? tag.substring(0, tag.lastIndexOf("-")) : tag;
    }
}
