/*
 * Builds an mlog upload URL and a config check URL from DomainManager's configHost, the device id
 * and the local uid. init fills both once; before that, the getters return empty strings.
 */
package com.galravan.photon.im;

class ConfigUrlProvider extends IMTraceReporter {
    private static volatile ConfigUrlProvider instance;
    private String mlogUrl = "";
    private String configUrl = "";

    @Override
    public final void init(String appId, String deviceId, String localUid) {
        super.init(appId, deviceId, localUid);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().configHost);
        urlBuilder.append(deviceId);
        urlBuilder.append("/");
        urlBuilder.append(localUid);
        urlBuilder.append("/mlog");
        this.mlogUrl = urlBuilder.toString();

        urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().configHost);
        urlBuilder.append(deviceId);
        urlBuilder.append("/");
        urlBuilder.append(localUid);
        urlBuilder.append("/config");
        this.configUrl = urlBuilder.toString();
    }

    public static ConfigUrlProvider getInstance() {
        // Double-checked locking; the volatile field lets the first check run without the lock.
        if (instance == null) {
            synchronized (ConfigUrlProvider.class) {
                if (instance == null) {
                    instance = new ConfigUrlProvider();
                }
            }
        }
        return instance;
    }

    public ConfigUrlProvider() {
    }

    @Override
    public final String getUploadUrl() {
        return mlogUrl;
    }

    @Override
    public final String getCheckUrl() {
        return configUrl;
    }
}
