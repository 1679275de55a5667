/*
 * Builds two endpoint URLs, one for mlog upload and one for config check, from DomainManager's
 * backupConfigHost, the device id and the local uid. init must run first; until then both getters
 * return empty strings.
 */
package com.galravan.photon.im;

class BackupConfigUrlProvider extends IMTraceReporter {
    private static volatile BackupConfigUrlProvider instance;
    private String mlogUrl = "";
    private String configUrl = "";

    @Override
    public final void init(String appId, String deviceId, String localUid) {
        super.init(appId, deviceId, localUid);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().backupConfigHost);
        urlBuilder.append(deviceId);
        urlBuilder.append("/");
        urlBuilder.append(localUid);
        urlBuilder.append("/mlog");
        this.mlogUrl = urlBuilder.toString();

        urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().backupConfigHost);
        urlBuilder.append(deviceId);
        urlBuilder.append("/");
        urlBuilder.append(localUid);
        urlBuilder.append("/config");
        this.configUrl = urlBuilder.toString();
    }

    public static BackupConfigUrlProvider getInstance() {
        // The same double-checked locking pattern; the volatile field is what makes the unlocked
        // check valid.
        if (instance == null) {
            synchronized (BackupConfigUrlProvider.class) {
                if (instance == null) {
                    instance = new BackupConfigUrlProvider();
                }
            }
        }
        return instance;
    }

    public BackupConfigUrlProvider() {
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
