/*
 * Holds device version and name fields, each final and fixed at its declared initializer, so every
 * instance carries the same values.
 */
package analytics;

import android.os.Build;

import org.jetbrains.annotations.Nullable;

public final class DeviceInfo {

    @Nullable
    public final String versionName = "";

    @Nullable
    public final String deviceName = "";

    @Nullable
    public final Integer versionCode = 0;

    @Nullable
    public final String codeName = "";

    public DeviceInfo() {
        String release = Build.VERSION.RELEASE;
    }

}
