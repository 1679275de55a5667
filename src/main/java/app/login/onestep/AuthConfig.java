package app.login.onestep;

import android.content.Context;

/**
 * Settings of the one-tap login: the app's context and id, and the key pairs of the carriers'
 * gateways. appKey/appSecret (the first pair) serve the mobile and telecom gateways,
 * apiKey/apiSecret (the third pair) the unicom one.
 */
public final class AuthConfig {
    public final Context context;
    public final String appId;
    public final String appKey;
    public final String appSecret;
    public final String apiKey;
    public final String apiSecret;
    public final boolean debug;

    public AuthConfig(AuthConfigBuilder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        this.appKey = builder.firstPairFirst;
        this.appSecret = builder.firstPairSecond;
        this.apiKey = builder.thirdPairFirst;
        this.apiSecret = builder.thirdPairSecond;
        this.debug = builder.debug;
    }

    public static final class AuthConfigBuilder {
        public Context context;
        public String appId;
        public String firstPairFirst;
        public String firstPairSecond;
        public String secondPairFirst;
        public String secondPairSecond;
        public String thirdPairFirst;
        public String thirdPairSecond;
        public boolean debug;
    }
}
