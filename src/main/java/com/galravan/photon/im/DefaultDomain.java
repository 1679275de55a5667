package com.galravan.photon.im;

import java.util.List;

/**
 * The hosts that the app hands the IM SDK (PhotonIMClient.PhotonIMCommonListener.getDefaultDomain).
 * A field left null keeps DomainManager's current value.
 */
public class DefaultDomain {
    public String defaultHost;
    public String configHost;
    public String backupConfigHost;
    public String logHost;
    public String backupLogHost;
    public String secondaryLogHost;
    public String secondaryBackupLogHost;
    public String reportHost;
    public String backupReportHost;
    public List<ApAddress> backupAddresses;
}
