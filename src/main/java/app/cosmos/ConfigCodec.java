package app.cosmos;

import android.os.Build;

/**
 * Builds the User-Agent the Cosmos SDK clients send with each request: the SDK's number and
 * version, the app it runs in (id and version) and the device it runs on.
 */
public final class ConfigCodec {
    private ConfigCodec() {
    }

    public static String encode(int sdkCode, String appId, String sdkVersion, String appVersion) {
        return "CosmosSDK/" + sdkVersion + " (" + sdkCode + "; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + "; " + Build.MANUFACTURER + ") App/" + appId + "/" + appVersion;
    }
}
