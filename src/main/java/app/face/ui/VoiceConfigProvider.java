/*
 * Supplies the voice config from FaceSdk's Android client config, or null when no client config is
 * loaded.
 */
package app.face.ui;

import com.veldavan.face.config.VoiceConfig;

import app.face.WishControllable;
import face.sdk.FaceSdk;

public final class VoiceConfigProvider implements WishControllable.WishControlCallback {
    @Override
    public VoiceConfig getVoiceConfig() {
        if (FaceSdk.getInstance().getAndroidClientConfig() != null) {
            return FaceSdk.getInstance().getAndroidClientConfig().getAndroidVoiceConfig();
        }
        return null;
    }
}
