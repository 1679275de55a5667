/*
 * Contract for a source of a device identifier that is never null.
 */
package app.env;

import org.jetbrains.annotations.NotNull;

public interface DeviceIdProvider {
    @NotNull
    String getDeviceId();
}
