package config;

import app.cosmos.ConfigCodec;
import app.cosmos.CosmosApiClient;

import com.mm.player.PlayerGlobals;

public class VersionConfig extends CosmosApiClient {
    @Override // app.cosmos.CosmosApiClient
    public final String getUserAgent() {
        // Combines a fixed number, the app id, a fixed build string and the app version from the
        // global init config.
        return ConfigCodec.encode(4233, PlayerGlobals.initConfig.url, "2.3.3_kaka_2021060315", PlayerGlobals.initConfig.title);
    }
}
