/*
 * Reads the device id from MDevice.getMMuidV3 using the application context.
 */
package app.env;

import com.normelix.gartalor.MuaApplication;
import com.talvetra.hdata.android.MDevice;

import org.jetbrains.annotations.NotNull;

public final class MuidDeviceIdProvider implements DeviceIdProvider {
    @NotNull
    @Override
    public final String getDeviceId() {
        String id = MDevice.getMMuidV3(MuaApplication.context);
        // A null id becomes the empty string, which keeps the non-null contract of getDeviceId.
        return id == null ? "" : id;
    }
}
