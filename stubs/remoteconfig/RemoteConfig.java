// Stand-in for the remote-config settings of the maker's resource-downloader SDK (no registry serves
// it): which app asks for its models, and how often the config may be pulled again (ms).
package remoteconfig;

public class RemoteConfig {
    public final String appId;
    public long pullConfigInterval;

    public RemoteConfig(String appId) {
        this.appId = appId;
    }
}
