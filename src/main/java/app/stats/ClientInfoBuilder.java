/*
 * Builds a fresh DeviceInfo from a builder of the default instance. It fills release from the
 * static, reassignable defaultValue, along with the OS and kind fields, the given status code and
 * the current time in milliseconds.
 */
package app.stats;

import android.annotation.SuppressLint;

import app.proto2.DeviceInfo;

public final class ClientInfoBuilder {

    public static String defaultValue = "unknown";

    @SuppressLint("MissingPermission")
    public static DeviceInfo buildStatus(int status) {
        DeviceInfo.Builder builder = DeviceInfo.DEFAULT_INSTANCE.toBuilder();
        builder.setRelease(defaultValue);
        builder.setOsAndroid();
        builder.setKind();
        builder.setCode(status);
        builder.setTimestamp(System.currentTimeMillis());
        return builder.build();
    }

}
