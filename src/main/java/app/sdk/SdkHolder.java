/*
 * Holds one shared DeviceIdentity, built from the application object when this class first
 * initializes.
 */
package app.sdk;

import app.identity.DeviceIdentity;
import app.net.GartalorApplication;

import org.jetbrains.annotations.NotNull;

public final class SdkHolder {
    @NotNull
    public  static  final DeviceIdentity   sdk = new DeviceIdentity(GartalorApplication.application);
}
