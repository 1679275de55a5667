/*
 * Checks DnsRecord's JSON handling. A fully filled record keeps every field through toJson and
 * then fromJson, and fromJson gives null for a JSON string that lacks a required key.
 */
package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DnsRecordTest {

    @Test
    public void recordRoundTripsThroughJson() {
        DnsRecord record = new DnsRecord();
        record.domain = "api.example.test";
        record.ips = Arrays.asList("127.0.0.1", "127.0.0.2");
        record.etag = "e1";
        record.ttl = 300;
        record.lastUpdateTime = 1700000000000L;

        // fromJson is called on a fresh instance, and the record it returns is the one compared
        // below.
        DnsRecord back = new DnsRecord().fromJson(record.toJson());

        assertEquals("api.example.test", back.domain);
        assertEquals(record.ips, back.ips);
        assertEquals("e1", back.etag);
        assertEquals(300, back.ttl);
        assertEquals(1700000000000L, back.lastUpdateTime);
    }

    @Test
    public void missingRequiredKeyGivesNull() {
        // The JSON has domain, ips and lut keys but no etag or ttl, and fromJson answers null.
        assertNull(new DnsRecord().fromJson("{\"domain\":\"a\",\"ips\":[],\"lut\":1}"));
    }
}
