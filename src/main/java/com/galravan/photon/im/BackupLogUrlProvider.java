/*
 * Builds a real-time log URL from secondaryLogHost and a periodic log URL from
 * secondaryBackupLogHost. Both end in the device id, the local uid and "/log". init must run
 * before the getters return anything but empty strings.
 */
package com.galravan.photon.im;

class BackupLogUrlProvider extends IMReporter {
    private static volatile BackupLogUrlProvider instance;
    private String logUrl = "";
    private String backupLogUrl= "";

    @Override
    public final void init(String appId, String deviceId, String localUid, String netTypeName) {
        super.init(appId, deviceId, localUid, netTypeName);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().secondaryLogHost);
        urlBuilder.append(deviceId);
        urlBuilder.append("/");
        urlBuilder.append(localUid);
        urlBuilder.append("/log");
        this.logUrl = urlBuilder.toString();

        urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().secondaryBackupLogHost);
        urlBuilder.append(deviceId);
        urlBuilder.append("/");
        urlBuilder.append(localUid);
        urlBuilder.append("/log");
        this.backupLogUrl = urlBuilder.toString();
    }

    public static BackupLogUrlProvider getInstance() {
        // Double-checked locking over the volatile instance field.
        if (instance == null) {
            synchronized (BackupLogUrlProvider.class) {
                if (instance == null) {
                    instance = new BackupLogUrlProvider();
                }
            }
        }
        return instance;
    }

    public BackupLogUrlProvider() {
    }

    @Override
    public final String getPeriodicUrl() {
        // Periodic reports go to the backup-host URL, while real-time reports use the other one.
        return backupLogUrl;
    }

    @Override
    public final String getRealTimeUrl() {
        return logUrl;
    }

}
