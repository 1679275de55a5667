/*
 * Contract for a per-app resolver: host-to-IP lookups ordered by recorded use counts, the count
 * cache itself, and config values sent with requests.
 */
package app.httpdns;

import java.util.List;

public interface DnsResolver {
    String getKeyStoreSha1();

    String getUserAgent();

    void evictCache(String host, String ip);

    List<String> lookupHost(String host);

    void incrementCount(String host, String ip);

    void clearCache();

    List<String> resolveAll(String host);

    String resolveFirst(String host);
}
