/*
 * Provides one shared provider instance for access-point addresses. When the class loads, it fills
 * a static address list and a static port-candidate list, then shuffles each. The address list
 * comes from DomainManager's backup addresses if they exist, or from a built-in set if not.
 * Saving, loading and clearing stored addresses all go through ImPreferences under one key.
 */
package com.galravan.photon.im;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ApAddressProvider extends AddressProvider {
    private static volatile ApAddressProvider instance;
    /**
     * This static list is shared by every caller. getBackupAddresses hands out this same object,
     * and clearBackupAddresses empties it for everyone.
     */
    final static LinkedList<ApAddress> addresses = new LinkedList<>();
    private boolean initialized = false;
    /**
     * Both timing values are read from preferences once, when the singleton is built. With nothing
     * stored, they default to 0 and 86400.
     */
    private volatile long lastUpdateTime = ImPreferences.getRefereeLastUpdateTime();
    private volatile long updateInterval = ImPreferences.getRefereeUpdateInterval();

    static {
        List<ApAddress> apAddresses = DomainManager.getInstance().backupAddresses;
        // A configured list is copied in as it is. Otherwise twelve built-in entries are used: two
        // hosts with ports 8001 to 8006 each.
        if (apAddresses != null) {
            addresses.addAll(apAddresses);
        } else {
            // Built-in fallback access points when none are configured
            addresses.add(new ApAddress("203.0.113.10", 8001));
            addresses.add(new ApAddress("203.0.113.10", 8002));
            addresses.add(new ApAddress("203.0.113.10", 8003));
            addresses.add(new ApAddress("203.0.113.10", 8004));
            addresses.add(new ApAddress("203.0.113.10", 8005));
            addresses.add(new ApAddress("203.0.113.10", 8006));

            addresses.add(new ApAddress("203.0.113.11", 8001));
            addresses.add(new ApAddress("203.0.113.11", 8002));
            addresses.add(new ApAddress("203.0.113.11", 8003));
            addresses.add(new ApAddress("203.0.113.11", 8004));
            addresses.add(new ApAddress("203.0.113.11", 8005));
            addresses.add(new ApAddress("203.0.113.11", 8006));
        }
        // The shuffle gives each process a random order, so callers that walk the list from the
        // front spread across hosts and ports.
        Collections.shuffle(addresses);

        // This adds to the inherited static list in place. It runs once per class load, so these
        // six ports are appended once.
        LinkedList<Integer> portCandidates = AddressProvider.portCandidates;
        portCandidates.add(8001);
        portCandidates.add(8002);
        portCandidates.add(8003);
        portCandidates.add(8004);
        portCandidates.add(8005);
        portCandidates.add(8006);
        Collections.shuffle(portCandidates);
    }

    public static ApAddressProvider getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads both constructing one.
        if (instance == null) {
            synchronized (ApAddressProvider.class) {
                if (instance == null) {
                    instance = new ApAddressProvider();
                }
            }
        }
        return instance;
    }

    private ApAddressProvider() {
    }

    @Override
    public final String getDefaultHost() {
        return DomainManager.getInstance().defaultHost;
    }

    @Override
    public final void persistAddresses(List<ApAddress> addresses) {
        ImPreferences.setApAddressList(addresses);
    }

    @Override
    public final LinkedList<ApAddress> getBackupAddresses() {
        // Returns the live static list, not a copy, so changes made by a caller change the shared
        // state.
        return addresses;
    }

    @Override
    public final void clearBackupAddresses() {
        addresses.clear();
    }

    @Override
    public final List<ApAddress> loadLocalAddresses() {
        return ImPreferences.getApAddressList();
    }

    @Override
    public final void downloadReferee() {
        // Only removes the stored address list from preferences, so a later loadLocalAddresses
        // returns an empty list.
        ImPreferences.clearApAddressList();
    }
}
