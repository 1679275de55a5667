package statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What StatusBarHelper needs to know about the phone's ROM, read once per process: the MIUI
 * version code and the Flyme major version.
 */
public final class RomInfoCache {
    /** 1 = MIUI, 2 = Flyme, 3 = other; null until StatusBarHelper has detected it. */
    public static Integer romType;

    private static String romVersion;
    private static Integer majorVersion;

    private RomInfoCache() {
    }

    /** The MIUI version code (for example "12"), or "" on a ROM that is not MIUI. */
    public static String getRomVersion() {
        if (romVersion == null) {
            romVersion = systemProperty("ro.miui.ui.version.code");
        }
        return romVersion;
    }

    /** The major Flyme version (8 for "Flyme 8.1.0"), or 0 on a ROM that is not Flyme. */
    public static int getMajorVersion() {
        if (majorVersion == null) {
            int major = 0;
            String display = Build.DISPLAY;
            if (display != null && display.toLowerCase().contains("flyme")) {
                Matcher matcher = Pattern.compile("(\\d+)").matcher(display);
                if (matcher.find()) {
                    try {
                        major = Integer.parseInt(matcher.group(1));
                    } catch (NumberFormatException e) {
                        major = 0;
                    }
                }
            }
            majorVersion = major;
        }
        return majorVersion;
    }

    /** android.os.SystemProperties.get by reflection; "" when the property or the class is missing. */
    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getDeclaredMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return TextUtils.isEmpty(value) ? "" : value.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
