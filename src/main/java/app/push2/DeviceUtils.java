package app.push2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device id can be read here: the app must hold the phone-state permission.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isSupported(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
