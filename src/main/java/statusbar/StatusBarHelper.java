/*
 * Sets an activity's status and navigation bar colours and whether the status bar icons are dark.
 * It first sorts the device into one of three ROM types, reading RomInfoCache once and storing the
 * result there for later calls. It then sets the dark-icon flag through vendor fields reached by
 * reflection, and falls back to StatusBarFallback whenever reflection fails or the version calls
 * for it. The bar colours are applied last, after any branch. The call must come before the window
 * has content, because requestFeature is refused after that.
 */
package statusbar;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.client.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarHelper {

    public static void applyStatusBarStyle(final androidx.appcompat.app.AppCompatActivity activity, int statusBarCol, int navigationBarCol, boolean isDark) {
        try {
            final Window window = activity.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Only a fully transparent status bar colour counts as the default colour, and that
            // flag is passed on to every fallback call.
            boolean isDefaultColor = statusBarCol == Color.TRANSPARENT;

            // Resolve the ROM type once and cache it: 1 = MIUI, 2 = Flyme, 3 = other
            Integer cachedRomType = RomInfoCache.romType;
            int romType;
            if (cachedRomType != null) {
                romType = cachedRomType;
            } else {
                String versionName = RomInfoCache.getRomVersion();
                boolean isMiui = false;
                if (!TextUtils.isEmpty(versionName)) {
                    try {
                        // A parse exception leaves isMiui false, so the type is then decided by
                        // the major-version check.
                        isMiui = AppUtils.parseIntSafe(versionName) >= 4;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isMiui) {
                    RomInfoCache.romType = 1;
                    romType = 1;
                } else if (RomInfoCache.getMajorVersion() >= 4) {
                    RomInfoCache.romType = 2;
                    romType = 2;
                } else {
                    RomInfoCache.romType = 3;
                    romType = 3;
                }
            }

            switch (romType) {
                case 1:
                    String romVersion = RomInfoCache.getRomVersion();
                    // If the version is empty or fails to parse, it stays 0, which is below 7 and
                    // so leads to the reflection path.
                    int version = 0;
                    if (!TextUtils.isEmpty(romVersion)) {
                        try {
                            version = AppUtils.parseIntSafe(romVersion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (version >= 7) {
                        StatusBarFallback.applyFallbackStyle(activity, false, false, isDefaultColor, isDark);
                    } else {
                        // ROM version below 7
                        StatusBarFallback.resetStyle(activity, false, false);
                        Window _window = activity.getWindow();
                        Class<? extends Window> clazz = _window.getClass();
                        try {
                            // The constant and the method exist only on some builds; if either is
                            // missing, the catch uses the fallback style instead.
                            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                            int darkModeFlag = field.getInt(layoutParams);
                            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                            // The second argument is the mask, so only the dark-mode bit changes:
                            // the bit is set when isDark is true and cleared when it is false.
                            extraFlagField.invoke(activity.getWindow(), isDark ? darkModeFlag : 0, darkModeFlag);
                        } catch (Exception e) {
                            StatusBarFallback.applyFallbackStyle(activity, false, false, isDefaultColor, isDark);
                        }
                    }
                    break;
                case 2:
                    StatusBarFallback.resetStyle(activity, false, false);
                    try {
                        WindowManager.LayoutParams winParams = activity.getWindow().getAttributes();
                        Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                        darkFlag.setAccessible(true);
                        meizuFlags.setAccessible(true);
                        int bit = darkFlag.getInt(null);
                        int value = meizuFlags.getInt(winParams);
                        // Example: value 0b0101 with bit 0b0010 becomes 0b0111 when isDark is
                        // true, and stays 0b0101 when it is false.
                        if (isDark) {
                            value |= bit;
                        } else {
                            value &= ~bit;
                        }
                        meizuFlags.setInt(winParams, value);
                        // Changes to the attributes object take effect only after it is written
                        // back to the window.
                        activity.getWindow().setAttributes(winParams);
                        // On major version 7 and above, the fallback style is applied on top of
                        // the vendor flag.
                        if (RomInfoCache.getMajorVersion() >= 7) {
                            StatusBarFallback.applyFallbackStyle(activity, false, false, isDefaultColor, isDark);
                        }
                    } catch (Exception e) {
                        StatusBarFallback.applyFallbackStyle(activity, false, false, isDefaultColor, isDark);
                    }
                    break;
                case 3:
                    StatusBarFallback.applyFallbackStyle(activity, false, false, isDefaultColor, isDark);
                    break;
            }

            // The platform bar colours below take effect only while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarCol);
            window.setNavigationBarColor(navigationBarCol);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
