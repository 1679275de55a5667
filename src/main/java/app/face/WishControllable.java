package app.face;

import com.veldavan.face.config.VoiceConfig;

/**
 * Lets a holder register a callback that gives it the voice prompt configuration.
 */
public interface WishControllable {

    void setWishControlCallback(WishControlCallback cb);

    public interface WishControlCallback {
        VoiceConfig getVoiceConfig();
    }
}
