// Stand-in for the configuration type of the maker's HTTP-DNS SDK (not in the first commit, no
// registry serves it): what the app's DNS configs give the SDK, as they override it.
package com.talvetra.mmdns;

public abstract class IMDDNSConfig {
    public abstract String getAppId();

    public abstract String getDefaultLocalDNSConfigs();

    public abstract String getKeyStoreSha1();

    public abstract String getLat();

    public abstract String getLng();

    public abstract String getNetworkType();

    public abstract String getPreHosts();

    public abstract String getUid();

    public abstract String getUserAgent();

    public abstract String getVersion();

    public abstract boolean isNetworkAvailable();
}
