/*
 * Supplies user and group sync URLs on DomainManager's reportHost, rebuilt on each call. A host
 * change therefore takes effect on the next request without re-creating the singleton.
 */
package com.galravan.photon.im;

final class ReportUrlProvider extends PhotonImApi {
    private static volatile ReportUrlProvider instance;

    public ReportUrlProvider() {
    }


    public static ReportUrlProvider getApi() {
        // Lazily creates the one instance under the class lock.
        if (instance == null) {
            synchronized (ReportUrlProvider.class) {
                if (instance == null) {
                    instance = new ReportUrlProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final String getUserSyncUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().reportHost);
        // The inherited path is joined directly to the host, so one of them must carry the slash.
        urlBuilder.append(userHistoryPath);
        return urlBuilder.toString();
    }

    @Override
    public final String getGroupSyncUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append(DomainManager.getInstance().reportHost);
        urlBuilder.append(groupHistoryPath);
        return urlBuilder.toString();
    }
}
