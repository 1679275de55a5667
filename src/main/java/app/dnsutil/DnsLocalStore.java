package app.dnsutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.KeyStore;

import app.httpdns.DnsManager;

/**
 * Where the HTTP DNS client keeps its answers between runs: a preferences file of JSON records
 * keyed by domain, opened from the context DnsManager was started with.
 */
public final class DnsLocalStore {
    /** The key store the client was started with (see KeyStoreHelper). */
    public static KeyStore keyStore;
    /** Null until load() has run with a context. */
    public static SharedPreferences prefs;

    private DnsLocalStore() {
    }

    /** Opens the preferences file once; later calls, and calls before DnsManager has a context, do nothing. */
    public static synchronized void load() {
        if (prefs == null && DnsManager.appContext != null) {
            prefs = DnsManager.appContext.getSharedPreferences("httpdns_records", Context.MODE_PRIVATE);
        }
    }
}
