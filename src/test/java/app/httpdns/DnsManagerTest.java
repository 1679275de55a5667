/*
 * Checks the HTTP-DNS resolver when it is seeded only from a built-in config. Config fills every
 * setting with a fixed value and reports no network, leaving the default local config JSON as the
 * source of the addresses. The test looks up the config's host, counts one failure on the first
 * address returned, and looks up again to see the new order.
 */
package app.httpdns;

import static org.junit.Assert.assertEquals;

import com.talvetra.mmdns.IMDDNSConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resolver starts from the default config the app ships (the HTTP-DNS server's own addresses)
 * and puts an address that failed behind the others.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsManagerTest {
    private static final String HOST = "httpdns.vendor.example";

    private static final class Config extends IMDDNSConfig {
        @Override public String getAppId() { return "test-app"; }
        @Override public String getDefaultLocalDNSConfigs() {
            return "{\"ec\":200,\"data\":{\"g_ttl\":600,\"etag\":\"e1\",\"dns\":[{\"domain\":\"" + HOST
                    + "\",\"ips\":{\"master\":\"192.0.2.10\",\"slaves\":[\"192.0.2.11\"]}}]}}";
        }
        @Override public String getKeyStoreSha1() { return ""; }
        @Override public String getLat() { return ""; }
        @Override public String getLng() { return ""; }
        @Override public String getNetworkType() { return "wifi"; }
        @Override public String getPreHosts() { return ""; }
        @Override public String getUid() { return ""; }
        @Override public String getUserAgent() { return "test"; }
        @Override public String getVersion() { return "1"; }
        @Override public boolean isNetworkAvailable() { return false; }
    }

    @Test
    public void defaultConfigSeedsTheServerAddressesAndFailedOnesGoLast() {
        DnsManager.init(RuntimeEnvironment.getApplication(), new Config());
        DnsResolver resolver = DnsManager.getInstance("test-app");

        List<String> ips = resolver.lookupHost(HOST);
        // The addresses are compared as sets because the order of master and slave in the first
        // answer is not pinned down.
        assertEquals(new HashSet<>(Arrays.asList("192.0.2.10", "192.0.2.11")), new HashSet<>(ips));

        String first = ips.get(0);
        // One failure counted on whichever address came first is enough to move it to second place
        // of the two.
        resolver.incrementCount(HOST, first);
        List<String> after = resolver.lookupHost(HOST);
        assertEquals(first, after.get(1));
        // resolveFirst hands out the head of the reordered list, which is now the address that has
        // not failed.
        assertEquals(after.get(0), resolver.resolveFirst(HOST));
    }
}
