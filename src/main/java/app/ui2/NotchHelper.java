/*
 * Decides whether the device screen has a notch. It chooses a check by manufacturer: vendor
 * classes through reflection, a package-manager feature, or a system property. Failed lookups
 * count as "no notch". Only the xiaomi path caches its answer, in ApiService.notchState, so later
 * calls skip the property read.
 */
package app.ui2;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import oaid2.OaidApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 刘海屏工具类
 */

public final class NotchHelper {

    /**
     * Any manufacturer not matched case-insensitively below gets false with no lookup.
     */
    public static boolean hasNotch() {
        if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) { //vivo handle
            boolean result = false;
            try {
                Class<?> ftFeature = Class.forName("android.util.FtFeature");
                Method method = ftFeature.getMethod("isFeatureSupport", int.class);
                if (method != null) {
                    // The static method is invoked with the class object as receiver, which a
                    // static call ignores. A null Boolean leaves result false.
                    Boolean isSupport = (Boolean) method.invoke(ftFeature, 0x00000020);
                    if (isSupport != null) {
                        result = isSupport;
                    }
                }
            } catch (Exception e) {
            }
            // Any reflection failure is swallowed, giving false.
            return result;
        } else if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) { // huawei handle
            boolean result = false;
            try {
                Class HwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // Unboxing a null result throws, but Throwable is caught, so result stays false.
                result = (Boolean) get.invoke(HwNotchSizeUtil);
            } catch (Throwable e) {
            }
            return result;
        } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
            Application application = OaidApplication.getApp();
            // No caching here, so each call queries the package manager again.
            return application.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) { //xiaomi handle
            // notchState >= 0 means an earlier call already decided: 1 is a notch and 0 is none.
            if (ApiService.notchState >= 0) {
                return ApiService.notchState == 1;
            }
            String notchProp = null;
            Properties systemProperties = new Properties();

            // Below API 26 the property is read directly from build.prop in the system root
            // directory.
            if (Build.VERSION.SDK_INT < 26) {
                try {
                    File oemPropsFile = new File(Environment.getRootDirectory(), "build.prop");
                    systemProperties.load(new FileInputStream(oemPropsFile));
                    notchProp = systemProperties.getProperty("ro.miui.notch", null);
                } catch (IOException e) {
                    MDLog.printErrStackTrace("MomoVideoSDK", e);
                }
            } else {
                try {
                    Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
                    Method get = SystemProperties.getDeclaredMethod("get", String.class);
                    // systemProperties was never loaded on this path, so this returns null and the
                    // reflective SystemProperties.get supplies the value.
                    String notch = systemProperties.getProperty("ro.miui.notch");
                    if (notch == null) {
                        try {
                            // get is static, so it is invoked with a null receiver.
                            notch = (String) get.invoke(null, "ro.miui.notch");
                        } catch (Exception e) {
                        }
                    }
                    if (notch != null) {
                        notch = notch.toLowerCase();
                    }
                    if (!TextUtils.isEmpty(notch)) {
                        notchProp = notch;
                    }
                } catch (Exception e) {
                    MDLog.printErrStackTrace("MomoVideoSDK", e);
                }
            }
            // Only the exact value "1" counts as a notch. A missing, empty or unreadable property
            // is cached as 0 and is not retried.
            if (!TextUtils.isEmpty(notchProp) && "1".equals(notchProp)) {
                ApiService.notchState = 1;
            } else {
                ApiService.notchState = 0;
            }
            return ApiService.notchState == 1;
        } else {
            return false;
        }
    }
}
