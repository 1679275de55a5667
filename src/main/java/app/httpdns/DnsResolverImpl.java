/*
 * Resolves host names to IP lists from DnsRecordStore, fetching or refreshing records from an HTTP
 * DNS service over OkHttp. Lookups return the stored IPs sorted by per-host-and-IP counts kept in
 * cache, falling back to a one-element list holding the host itself. refreshAsync schedules
 * fetchRecord on BackgroundExecutor when a record is missing or stale, with pendingHosts
 * preventing duplicate fetches. fetchRecord encrypts the request with a random secret wrapped by
 * RSA, decrypts the reply with the same derived AES key, and saves the new record or, on 304,
 * renews the stored one's timestamp.
 */
package app.httpdns;

import logging.DebugLog;
import app.dns.DnsRecord;
import app.dns.DnsRecordStore;
import app.dnsclient.DnsRequestBuilder;
import app.dnsutil.BackgroundExecutor;
import app.dnsutil.SecurityConfig;
import android.util.Base64;

import com.talvetra.mmdns.IMDDNSConfig;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DnsResolverImpl implements DnsResolver {
    /**
     * Supplies the random secret characters for each request; one static instance serves all
     * resolvers.
     */
    private static final SecureRandom keyRandom = new SecureRandom();

    public IMDDNSConfig config;
    public final ConcurrentHashMap cache;
    public DnsRequestBuilder cacheClient;
    public final Object lock;
    /**
     * Hosts with a refresh in flight, mapped to TRUE; an entry is removed when its background task
     * ends, whether or not the fetch succeeded.
     */
    public final HashMap pendingHosts;

    public DnsResolverImpl() {
        ConcurrentHashMap counts = new ConcurrentHashMap(6);
        this.cache = counts;
        this.cacheClient = null;
        this.pendingHosts = new HashMap();
        this.lock = new Object();
    }

    /**
     * Returns a copy of the record's IPs sorted by ascending count, least-counted first, or null
     * for a missing record or empty list, which callers turn into the host fallback. Counts {A:2,
     * B:0, C:1} give [B, C, A].
     */
    public final ArrayList sortedIps(DnsRecord record, String host) {
        if (record == null) {
            return null;
        }
        List ips = record.ips;
        if (ips == null || ips.size() <= 0) {
            return null;
        }
        ArrayList sorted = new ArrayList(record.ips);
        Collections.sort(sorted, new HostCountComparator(this, host));
        return sorted;
    }

    @Override
    public final String getKeyStoreSha1() {
        return this.config.getKeyStoreSha1();
    }

    @Override
    public final String getUserAgent() {
        return this.config.getUserAgent();
    }

    @Override
    public final synchronized void evictCache(String host, String ip) {
        try {
            this.cache.remove(new StringBuilder().append(host).append(ip).toString());
        } catch (Exception e) {
        }
    }

    @Override
    public final List<String> lookupHost(String host) {
        // Unlike resolveAll, a missing record is fetched synchronously on the caller's thread,
        // while a present one is used at once and refreshed in the background if stale. A fetch
        // failure, or a 304 that returns null, leads to the host fallback.
        DnsRecord record = DnsRecordStore.load(host);
        if (record == null) {
            try {
                record = fetchRecord(host, "");
            } catch (Exception e) {
            }
        } else {
            refreshAsync(record, host);
        }
        List<String> sorted = sortedIps(record, host);
        if (sorted != null) {
            if (sorted.size() > 0) {
                return sorted;
            }
        }
        return Collections.singletonList(host);
    }

    @Override
    public final synchronized void incrementCount(String host, String ip) {
        try {
            // The read and write happen under the instance lock, so concurrent increments for one
            // key are not lost; a stored 3 becomes 4.
            this.cache.put(new StringBuilder().append(host).append(ip).toString(), Integer.valueOf(getCount(host, ip) + 1));
        } catch (Exception e) {
        }
    }

    @Override
    public final synchronized void clearCache() {
        try {
            this.cache.clear();
        } catch (Exception e) {
        }
    }

    @Override
    public final List<String> resolveAll(String host) {
        // Never waits on the network: it uses the stored record as is and queues a refresh if
        // needed, so the first call for an unknown host returns [host].
        DnsRecord record = DnsRecordStore.load(host);
        synchronized (this.lock) {
            try {
                refreshAsync(record, host);
                List<String> sorted = sortedIps(record, host);
                if (sorted != null && sorted.size() > 0) {
                    return sorted;
                }
            } catch (Exception e) {
            }
            return Collections.singletonList(host);
        }
    }

    @Override
    public final String resolveFirst(String host) {
        // Gives the least-counted IP; returning the host covers an empty list, though resolveAll
        // already falls back to the host.
        List<String> ips = resolveAll(host);
        if (ips != null) {
            if (ips.size() > 0) {
                return ips.get(0);
            }
        }
        return host;
    }

    // Refreshes the record in the background when it is missing or its TTL has passed,
    // with at most one pending refresh per host.
    public final void refreshAsync(DnsRecord record, String host) {
        // The old etag lets the service answer 304 when nothing changed; it is empty when no
        // record exists.
        String etag = record == null ? "" : record.etag;
        // Staleness is checked in seconds: lastUpdateTime 1000, ttl 120 and now 1121 give 121 >
        // 120, so a refresh runs; the absolute value also treats a clock set far backwards as
        // stale.
        if (record == null || (Math.abs((System.currentTimeMillis() / 1000)
                - record.lastUpdateTime) > record.ttl)) {
            synchronized (this.pendingHosts) {
                Boolean pending = (Boolean) this.pendingHosts.get(host);
                if ((pending != null) && pending.booleanValue()) {
                    Object[] formatArgs = new Object[1];
                    formatArgs[0] = host;
                    if (DebugLog.enabled) {
                        String.format("checking：%s", formatArgs);
                    }
                    return;
                }
                // Setting the flag in the same lock as the check means a second caller for the
                // host sees it and returns without scheduling.
                this.pendingHosts.put(host, Boolean.TRUE);
            }
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        fetchRecord(host, etag);
                    } catch (Exception e) {
                    }
                    // Cleared even after a failed fetch, so the next stale lookup can try again.
                    synchronized (pendingHosts) {
                        pendingHosts.remove(host);
                        Objects.toString(pendingHosts);
                    }
                }
            });
        }
    }

    public final int getCount(String host, String ip) {
        Integer count;
        // A missing key counts as 0.
        Integer stored = (Integer) this.cache.get(new StringBuilder().append(host).append(ip).toString());
        if (stored == null) {
            count = Integer.valueOf(0);
        } else {
            count = stored;
        }
        return count.intValue();
    }

    // Queries the HTTP DNS service with an RSA-wrapped AES key and stores the answer;
    // returns null when the service reports the record as unchanged.
    public final DnsRecord fetchRecord(String host, String currentEtag) throws Exception {
        JSONObject jsonObj;
        DnsRequestBuilder builder = this.cacheClient;
        // The resolver is looked up again through DnsManager for the key store hash and user
        // agent, so this app ID must already be registered there.
        String appId = this.config.getAppId();
        jsonObj = new JSONObject();
        jsonObj.put("etag", currentEtag);
        jsonObj.put("appid", appId);
        jsonObj.put("keystore_sha1", DnsManager.getInstance(appId).getKeyStoreSha1());
        jsonObj.put("dn", host);
        jsonObj.put("os", "Android");
        jsonObj.put("v", 2);

        String url = "https://httpdns.vendor.example/resolve";
        String jsonStr = jsonObj.toString();

        Object[] formatArgs = new Object[2];
        formatArgs[0] = url;
        formatArgs[1] = jsonStr;
        if (DebugLog.enabled) {
            String.format("request url:%s, params:%s", formatArgs);
        }
        SecurityConfig conf = SecurityConfig.instance;
        // Six characters, each picked from SecurityConfig.chars by an index from 0 to 61, form the
        // per-request secret.
        char[] keyChars = new char[6];
        for (int i = 0; i < 6; i++) {
            int nextInt = keyRandom.nextInt(62);
            keyChars[i] = SecurityConfig.chars[nextInt];
        }
        String key = new String(keyChars);
        byte[] keyBytes = key.getBytes();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxe05SaRevxo8JnNeRlpLIz3gi\nniJQ08ldb9NsH6F4dJYbaS3mbYGbkz4ODJVtFjhQeD9aY+Ew5olK0pY4wepT3an8\nikIOdkfwJaU6QfICATBtkV7G4Vqx8wSAT884iolboABSaGRnrFvXa7NtOOcIVePO\nsSiVg61iJH0BAmpGqQIDAQAB\n";
        byte[] keybytes1 = publicKey.getBytes();
        byte[] keyBytes2 = Base64.decode(keybytes1, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes2);
        PublicKey generatePublicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        // Mode 1 is Cipher.ENCRYPT_MODE; the RSA-encrypted secret travels as msc so the service
        // can derive the same AES key.
        cipher.init(1, generatePublicKey);
        byte[] encrypted = cipher.doFinal(keyBytes);
        String msc = Base64.encodeToString(encrypted, Base64.NO_WRAP);
        if (SecurityConfig.instance == null) {
            SecurityConfig.instance = new SecurityConfig();
        }
        SecurityConfig encryptConfig = SecurityConfig.instance;
        String mzip = null;
        try {
            Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] aesKey = null;
            try {
                // The AES key is the SHA-256 digest of the secret, 32 bytes and so AES-256, used
                // with the IV from SecurityConfig; the encrypted JSON request is sent as mzip.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(key.getBytes());
                aesKey = digest.digest();
            } catch (Exception e) {
            }
            aesCipher.init(1, new SecretKeySpec(aesKey, "AES"), encryptConfig.iv);
            mzip = Base64.encodeToString(aesCipher.doFinal(jsonStr.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
        }
        FormBody.Builder paramsBuilder = new FormBody.Builder();
        paramsBuilder.add("mzip", mzip);
        paramsBuilder.add("msc", msc);
        Request.Builder builder2 = new Request.Builder();
        builder2.url(url);
        builder2.method("POST", paramsBuilder.build());

        DnsResolver resolver = DnsManager.getInstance(appId);
        String userAgent = resolver.getUserAgent();
        builder2.addHeader("User-Agent", userAgent);
        Request request = builder2.build();

        OkHttpClient client = builder.httpClient;
        String result;
        boolean notModified;
        byte[] bytes = null;
        // try-with-resources closes the response, and the body is read only for a non-304 answer.
        try (Response response = client.newCall(request).execute()) {
            notModified = response.code() == 304;
            if (!notModified) {
                bytes = response.body().bytes();
            }
        }
        if (notModified) {
            result = "304";
        } else {
            String body = new String(bytes, "UTF-8");
            if (SecurityConfig.instance == null) {
                SecurityConfig.instance = new SecurityConfig();
            }
            SecurityConfig decryptConfig = SecurityConfig.instance;
            // An empty body is treated as an error, not as an empty record.
            if (body.length() == 0) {
                throw new Exception("Empty string");
            }
            result = null;
            try {
                Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                byte[] aesKey = null;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(key.getBytes());
                    aesKey = digest.digest();
                } catch (Exception e) {
                }
                // Mode 2 is Cipher.DECRYPT_MODE: the same digest key and IV decrypt the Base64
                // body, and any failure is rethrown with its cause attached.
                aesCipher.init(2, new SecretKeySpec(aesKey, "AES"), decryptConfig.iv);
                byte[] decrypted = aesCipher.doFinal(Base64.decode(body.getBytes(), Base64.DEFAULT));
                result = new String(decrypted);
            } catch (Exception e) {
                throw new Exception("Undecryptable response", e);
            }
        }

        if ("304".equals(result)) {
            // 来自缓存策略
            HashMap cache = DnsRecordStore.cache;
            // The stored record is kept and only its lastUpdateTime is reset to now, restarting
            // its TTL; returning null makes callers use stored data or the host.
            synchronized (DnsRecordStore.class) {
                DnsRecord record2 = DnsRecordStore.load(host);
                if (record2 != null) {
                    long timeMillis = System.currentTimeMillis() / 1000L;
                    record2.lastUpdateTime = timeMillis;
                    DnsRecordStore.save(record2);
                }
            }
            return null;
        }

        // Parsed like DnsConfigParser but without the ec check or shuffle, with TTL and etag read
        // from the dns entry itself and TTL defaulting to 120.
        JSONObject root = new JSONObject(result);
        JSONObject data = root.getJSONObject("data");
        JSONArray dns = data.getJSONArray("dns");
        JSONObject recordJson = dns.getJSONObject(0);
        DnsRecord record = new DnsRecord();
        String domain = recordJson.getString("domain");
        record.domain = domain;
        JSONObject ips = recordJson.getJSONObject("ips");
        String master = ips.getString("master");
        ArrayList<String> ips2 = new ArrayList();
        ips2.add(master);
        JSONArray slaves = ips.getJSONArray("slaves");
        for (int i = 0; i < slaves.length(); i++) {
            String slaveIp = slaves.getString(i);
            ips2.add(slaveIp);
        }
        record.ips = ips2;
        int ttl = recordJson.optInt("ttl", 120);
        record.ttl = ttl;
        String etag = recordJson.optString("etag");
        record.etag = etag;
        // This seconds stamp is what refreshAsync compares against the TTL.
        long timeMillis = System.currentTimeMillis() / 1000L;
        record.lastUpdateTime = timeMillis;
        DnsRecordStore.save(record);
        return record;
    }
}
