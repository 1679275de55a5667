/*
 * The user agent comes from ConfigCodec.encode over a fixed number, a fixed string, and
 * RecorderConfigHolder.config's id and label.
 */
package version;

import app.cosmos.CosmosApiClient;
import app.cosmos.ConfigCodec;

import app.script.RecorderConfigHolder;

/**
 * @Comment: Builds the SDK user agent
 */
public class SdkVersionInfo extends CosmosApiClient {
    @Override
    public final String getUserAgent() {
        return ConfigCodec.encode(4511,
                RecorderConfigHolder.config.id, "2.6.3_072802", RecorderConfigHolder.config.label);
    }
}
