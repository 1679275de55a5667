package com.galravan.photon.im;

import java.util.LinkedList;
import java.util.List;

/**
 * Access points of mode 1: the list is kept in preferences under its own key (the "hw" list), so it
 * survives restarts apart from the list of ApAddressProvider; its backups are those the domain gives.
 */
class CachedAddressProvider extends AddressProvider {
    private static volatile CachedAddressProvider instance;
    final static LinkedList<ApAddress> backupAddresses = new LinkedList<>();

    public static CachedAddressProvider getInstance() {
        if (instance == null) {
            synchronized (CachedAddressProvider.class) {
                if (instance == null) {
                    instance = new CachedAddressProvider();
                }
            }
        }
        return instance;
    }

    private CachedAddressProvider() {
        List<ApAddress> apAddresses = DomainManager.getInstance().backupAddresses;
        if (apAddresses != null) {
            backupAddresses.addAll(apAddresses);
        }
    }

    @Override
    public final String getDefaultHost() {
        return DomainManager.getInstance().defaultHost;
    }

    @Override
    public final void persistAddresses(List<ApAddress> addresses) {
        ImPreferences.setHwApAddressList(addresses);
    }

    @Override
    public final LinkedList<ApAddress> getBackupAddresses() {
        return backupAddresses;
    }

    @Override
    public final void clearBackupAddresses() {
        backupAddresses.clear();
    }

    @Override
    public final List<ApAddress> loadLocalAddresses() {
        return ImPreferences.getHwApAddressList();
    }

    @Override
    public final void downloadReferee() {
        // The list is fetched again through the referee: the stored one is dropped.
        ImPreferences.clearHwApAddressList();
    }
}
