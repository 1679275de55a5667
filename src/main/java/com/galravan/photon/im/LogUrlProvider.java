/*
 * Builds a real-time log URL from logHost and a periodic log URL from backupLogHost. Each is the
 * host, the device id, the local uid and "/log". init must run first, or both getters return empty
 * strings.
 */
package com.galravan.photon.im;

class LogUrlProvider extends IMReporter {
    private static volatile LogUrlProvider instance;
    private String logUrl = "";
    private String backupLogUrl= "";

    @Override
    public final void init(String appId, String deviceId, String localUid, String netTypeName) {
        super.init(appId, deviceId, localUid, netTypeName);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().logHost);
        urlBuilder.append(deviceId);
        urlBuilder.append("/");
        urlBuilder.append(localUid);
        urlBuilder.append("/log");
        this.logUrl = urlBuilder.toString();

        urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().backupLogHost);
        urlBuilder.append(deviceId);
        urlBuilder.append("/");
        urlBuilder.append(localUid);
        urlBuilder.append("/log");
        this.backupLogUrl = urlBuilder.toString();
    }

    public static LogUrlProvider getInstance() {
        // Double-checked locking on the volatile instance field.
        if (instance == null) {
            synchronized (LogUrlProvider.class) {
                if (instance == null) {
                    instance = new LogUrlProvider();
                }
            }
        }
        return instance;
    }

    public LogUrlProvider() {
    }

    @Override
    public final String getPeriodicUrl() {
        // Periodic sends use the backupLogHost URL; real-time sends use the logHost one.
        return backupLogUrl;
    }

    @Override
    public final String getRealTimeUrl() {
        return logUrl;
    }

}
