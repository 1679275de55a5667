/*
 * Keeps one DnsResolver per app ID in a static map and runs shared one-time setup. init must run
 * before getInstance for an app ID, or getInstance throws; both are synchronized on the class. The
 * first init loads the key store and local store and, when no record is stored for a fixed host
 * name, seeds one from the config's default JSON. Every init builds a fresh resolver, replacing
 * any earlier one for that app ID, and starts background refreshes for the comma-separated
 * pre-hosts.
 */
package app.httpdns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.dns.DnsRecord;
import app.dns.DnsRecordStore;
import app.dnsclient.DnsRequestBuilder;
import app.dnsutil.DnsLocalStore;
import app.dnsutil.KeyStoreHelper;

import com.talvetra.mmdns.IMDDNSConfig;

import java.util.HashMap;

public final class DnsManager {
    public static final HashMap managers;
    public static boolean initialized;

    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;

    static {
        HashMap map = new HashMap(2);
        managers = map;
        initialized = false;
    }

    public static synchronized DnsResolver getInstance(String appId) {
        DnsResolver resolver;
        if (DnsManager.managers.containsKey(appId)) {
            resolver = (DnsResolver) DnsManager.managers.get(appId);
        } else {
            throw new RuntimeException("please call DNSManager#init first");
        }
        return resolver;
    }

    public static synchronized void init(Context ctx, IMDDNSConfig config) {
        String[] preHosts;
        DnsResolverImpl resolverImpl;
        DnsManager.appContext = ctx;
        // The flag limits store loading and seeding to the first init, so later calls for other
        // app IDs skip it.
        if (!DnsManager.initialized) {
            DnsLocalStore.keyStore = KeyStoreHelper.loadKeyStore(ctx);
            DnsLocalStore.load();
            if (DnsRecordStore.load("httpdns.vendor.example") == null) {
                try {
                    // A parse failure is swallowed, leaving the store without that seeded record.
                    DnsConfigParser.parseConfig(config.getDefaultLocalDNSConfigs());
                } catch (Exception e) {
                }
            }
            DnsManager.initialized = true;
        }
        resolverImpl = new DnsResolverImpl();
        DnsManager.managers.put(config.getAppId(), resolverImpl);
        resolverImpl.config = config;
        resolverImpl.cacheClient = new DnsRequestBuilder(config.getAppId());
        try {
            String str = config.getPreHosts();
            if (!TextUtils.isEmpty(str)) {
                preHosts = str.split(",");
                // Each listed host goes to refreshAsync with whatever is stored, and a null record
                // forces a fetch; "a.com,b.com" queues two fetches unless one is already pending.
                for (String host : preHosts) {
                    DnsRecord record = DnsRecordStore.load(host);
                    resolverImpl.refreshAsync(record, host);
                }
            }
        } catch (Exception e) {
        }
    }
}
