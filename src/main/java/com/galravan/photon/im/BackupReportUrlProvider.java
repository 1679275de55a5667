/*
 * Returns user and group sync URLs on backupReportHost. Each URL is rebuilt on every call, so a
 * change to the host in DomainManager shows up on the next request.
 */
package com.galravan.photon.im;

final class BackupReportUrlProvider extends PhotonImApi {
    private static volatile BackupReportUrlProvider instance;

    public BackupReportUrlProvider() {
    }

    @Override
    public final String getUserSyncUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().backupReportHost);
        // The inherited path is appended directly after the host, so one of the two must carry the
        // separating slash.
        urlBuilder.append(userHistoryPath);
        return urlBuilder.toString();
    }

    @Override
    public final String getGroupSyncUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().backupReportHost);
        urlBuilder.append(groupHistoryPath);
        return urlBuilder.toString();
    }

    public static BackupReportUrlProvider getApi() {
        // Lazily creates the single instance under the class lock.
        if (instance == null) {
            synchronized (BackupReportUrlProvider.class) {
                if (instance == null) {
                    instance = new BackupReportUrlProvider();
                }
            }
        }
        return instance;
    }
}
