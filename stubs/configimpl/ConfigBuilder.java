// Stand-in for the resource-downloader SDK's default remote config (no registry serves it): the
// settings for one app id.
package configimpl;

import remoteconfig.RemoteConfig;

public class ConfigBuilder extends RemoteConfig {
    public ConfigBuilder(String appId) {
        super(appId);
    }
}
