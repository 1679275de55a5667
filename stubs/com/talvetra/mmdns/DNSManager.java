// Stand-in for the resolver handle of the maker's HTTP-DNS SDK (not in the first commit, no registry serves
// it), one per app id or context: it keeps whether HTTP-DNS is switched on; as with MDDNSEntrance, names
// resolve through the system resolver, so the usable host of a name is the name itself.
package com.talvetra.mmdns;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class DNSManager {
    private static final Map<String, DNSManager> INSTANCES = new HashMap<>();

    public final String appId;
    private boolean dnsOpen;

    private DNSManager(String appId) {
        this.appId = appId;
    }

    public static synchronized DNSManager getInstance(String appId) {
        DNSManager manager = INSTANCES.get(appId);
        if (manager == null) {
            manager = new DNSManager(appId);
            INSTANCES.put(appId, manager);
        }
        return manager;
    }

    public static DNSManager getInstance(Context context) {
        return getInstance(context == null ? "" : context.getPackageName());
    }

    public synchronized void openDNS(boolean open) {
        this.dnsOpen = open;
    }

    public synchronized boolean isDNSOpen() {
        return dnsOpen;
    }

    public String getUsableHost(String host) {
        return host;
    }
}
