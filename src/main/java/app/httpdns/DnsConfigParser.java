/*
 * Turns a JSON DNS config into a DnsRecord and saves it through DnsRecordStore. Only a root whose
 * "ec" is 200 is read: the first entry of data.dns supplies the domain and an IP list of the
 * master followed by every slave, while TTL (default 900) and etag come from the data object.
 * Empty input does nothing, and malformed JSON or missing keys throw to the caller.
 */
package app.httpdns;

import android.text.TextUtils;

import app.dns.DnsRecord;
import app.dns.DnsRecordStore;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DnsConfigParser {
    public static void parseConfig(String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            JSONObject root = new JSONObject(json);
            if (root.getInt("ec") == 200) {
                JSONObject data = root.getJSONObject("data");
                JSONArray dns = data.getJSONArray("dns");
                JSONObject recordJson = dns.getJSONObject(0);
                DnsRecord record = new DnsRecord();
                String domain = recordJson.getString("domain");
                record.domain = domain;
                JSONObject ips = recordJson.getJSONObject("ips");
                String master = ips.getString("master");
                ArrayList<String> list = new ArrayList<>();
                list.add(master);
                JSONArray slaves = ips.getJSONArray("slaves");
                for (int j = 0; j < slaves.length(); j++) {
                    String slave = slaves.getString(j);
                    list.add(slave);
                }
                // The shuffle randomizes the starting order; DnsResolverImpl later sorts by use
                // counts with a stable sort, so IPs with equal counts keep this random order.
                Collections.shuffle(list);
                record.ips = list;
                int ttl = data.optInt("g_ttl", 900);
                record.ttl = ttl;
                String etag = data.optString("etag");
                record.etag = etag;
                DnsRecordStore.save(record);
            }
        }
    }
}
