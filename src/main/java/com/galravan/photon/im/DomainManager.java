/*
 * Holds the hosts the IM code connects, reports and logs to, in one lazily created instance. The
 * constructor derives every host from one base host, and setDefaultDomain then overwrites only the
 * fields the app's domain fills in, so defaults and app values can mix. CachedAddressProvider
 * reads defaultHost on each call but copies backupAddresses only once, when it is first created.
 */
package com.galravan.photon.im;

import java.util.List;

/**
 * The hosts the IM SDK talks to. The connect host is the photon.im.host setting (this machine
 * when unset); the config, log and report hosts are paths under it, until the app's
 * DefaultDomain replaces them. backupAddresses stays null until a domain gives a list.
 */
public final class DomainManager {
    /**
     * Must stay volatile for the double-checked locking in getInstance, so that no thread sees a
     * half-built instance.
     */
    private static volatile DomainManager instance;

    public volatile String defaultHost;
    public volatile String configHost;
    public volatile String backupConfigHost;
    public volatile String logHost;
    public volatile String backupLogHost;
    public volatile String secondaryLogHost;
    public volatile String secondaryBackupLogHost;
    public volatile String reportHost;
    public volatile String backupReportHost;
    public volatile List<ApAddress> backupAddresses;

    private DomainManager() {
        // No scheme or port is added: with the property unset, configHost becomes
        // "localhost/im/trace/" and logHost "localhost/im/report/".
        String host = System.getProperty("photon.im.host", "localhost");
        defaultHost = host;
        configHost = host + "/im/trace/";
        backupConfigHost = host + "/im/trace/";
        logHost = host + "/im/report/";
        backupLogHost = host + "/im/report/";
        secondaryLogHost = host + "/im/report/";
        secondaryBackupLogHost = host + "/im/report/";
        reportHost = host;
        backupReportHost = host;
    }

    public static DomainManager getInstance() {
        // The check runs again under the lock so that two threads racing here still build only one
        // instance.
        if (instance == null) {
            synchronized (DomainManager.class) {
                if (instance == null) {
                    instance = new DomainManager();
                }
            }
        }
        return instance;
    }

    /**
     * The lock keeps two domains from interleaving their writes, but readers take the volatile
     * fields one at a time without it, so a reader may see some fields old and some new.
     */
    public synchronized void setDefaultDomain(DefaultDomain domain) {
        if (domain.defaultHost != null) defaultHost = domain.defaultHost;
        if (domain.configHost != null) configHost = domain.configHost;
        if (domain.backupConfigHost != null) backupConfigHost = domain.backupConfigHost;
        if (domain.logHost != null) logHost = domain.logHost;
        if (domain.backupLogHost != null) backupLogHost = domain.backupLogHost;
        if (domain.secondaryLogHost != null) secondaryLogHost = domain.secondaryLogHost;
        if (domain.secondaryBackupLogHost != null) secondaryBackupLogHost = domain.secondaryBackupLogHost;
        if (domain.reportHost != null) reportHost = domain.reportHost;
        if (domain.backupReportHost != null) backupReportHost = domain.backupReportHost;
        // The list reference is stored as given, not copied.
        if (domain.backupAddresses != null) backupAddresses = domain.backupAddresses;
    }
}
