/*
 * Keeps DnsRecord entries in a process-wide in-memory map keyed by domain, backed by shared
 * preferences that store each record's JSON under its domain. load checks memory first, then falls
 * back to preferences and caches whatever it parses. save always caches the record. It persists
 * the record unless its first IP matches a pattern in IpBlocklist, in which case it rewrites the
 * record with a 30-second TTL and the domain as its only entry. Both methods are synchronized on
 * the class, which also serializes their access to the shared map.
 */
package app.dns;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dnsutil.DnsLocalStore;
import app.dnscache.IpBlocklist;

public final class DnsRecordStore {

    public static final HashMap<String, DnsRecord> cache = new HashMap<>();

    /**
     * Loads a DnsRecord from memory or persistent storage.
     * 
     * @param domain The domain string to look up
     * @return The loaded DnsRecord, or null if not found
     */
    public static synchronized DnsRecord load(String domain) {
        // A record held in memory is returned without touching preferences.
        DnsRecord record = cache.get(domain);

        if (record == null) {
            String jsonData = "";
            // Runs before DnsLocalStore.prefs is read. Any failure while reading leaves jsonData
            // empty, and the lookup then returns null.
            DnsLocalStore.load();
            try {
                SharedPreferences storePrefs = DnsLocalStore.prefs;
                jsonData = storePrefs.getString(domain, "");
            } catch (Exception ignoredEx) {
                // Ignored
            }

            boolean isEmpty = TextUtils.isEmpty(jsonData);
            if (!isEmpty) {
                DnsRecord temp = new DnsRecord();
                DnsRecord parsedRecord = temp.fromJson(jsonData);
                if (parsedRecord != null) {
                    String recordDomain = parsedRecord.domain;
                    // The record is cached under the domain stored inside its JSON, not under the
                    // requested key.
                    cache.put(recordDomain, parsedRecord);
                    record = parsedRecord;
                }
            }
        }
        return record;
    }

    /**
     * Caches a DnsRecord in memory and persists it, unless its first IP is blocked.
     * 
     * @param record The DnsRecord to save
     */
    public static synchronized void save(DnsRecord record) {
        String domainKey = record.domain;
        cache.put(domainKey, record);

        List<String> currentIps = record.ips;
        boolean isBlockedIp = false;

        // Only the first IP is tested. find() matches a pattern anywhere in the string, not only
        // across the whole address.
        if (currentIps != null && currentIps.size() > 0) {
            String firstIp = currentIps.get(0);
            try {
                for (Pattern ipPattern : IpBlocklist.patterns) {
                    Matcher validator = ipPattern.matcher(firstIp);
                    boolean isFound = validator.find();
                    if (isFound) {
                        isBlockedIp = true;
                        break;
                    }
                }
            } catch (Exception loopEx) {
                // Ignored
            }
        }

        // A blocked record is changed in place, so callers holding it see the new ttl and ips. It
        // is also not written to preferences.
        if (isBlockedIp) {
            record.ttl = 30;
            String originalDomain = record.domain;
            List<String> dummyIps = Collections.singletonList(originalDomain);
            record.ips = dummyIps;
        } else {
            String saveDomain = record.domain;
            String jsonData = record.toJson();

            DnsLocalStore.load();
            try {
                SharedPreferences storePrefs = DnsLocalStore.prefs;
                SharedPreferences.Editor editor = storePrefs.edit();
                editor.putString(saveDomain, jsonData);
                // commit writes synchronously; a failure is swallowed and the record stays only in
                // memory.
                editor.commit();
            } catch (Throwable logEx) {
                // Ignored
            }
        }
    }
}
