/*
 * Holds one domain's resolved IP addresses together with an etag, a time-to-live and a last-update
 * time, and converts the record to and from a JSON string. toJson writes the keys domain, ips,
 * etag, ttl and lut. fromJson reads the same keys back into this object, so both methods must use
 * the same key names for stored records to round-trip.
 */
package app.dns;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DnsRecord {

    public String domain;
    public List<String> ips;
    public String etag;
    public int ttl;
    /**
     * Written and read under the short key "lut".
     */
    public long lastUpdateTime;

    /**
     * The ips list must not be null here, because the loop dereferences it before the try can help
     * and only JSONException is caught. When the JSON cannot be built, the method returns an empty
     * string instead of throwing.
     */
    public final String toJson() {
        try {
            JSONArray jsonArray = new JSONArray();
            for (String ip : this.ips) {
                jsonArray.put(ip);
            }
            
            String domainKey = "domain";
            String domainValue = this.domain;
            String ipsKey = "ips";
            JSONArray ipsValue = jsonArray;
            String etagKey = "etag";
            String etagValue = this.etag;
            String ttlKey = "ttl";
            int ttlValue = this.ttl;
            String lutKey = "lut";
            long lutValue = this.lastUpdateTime;
            
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(domainKey, domainValue);
            jsonObj.put(ipsKey, ipsValue);
            jsonObj.put(etagKey, etagValue);
            jsonObj.put(ttlKey, ttlValue);
            jsonObj.put(lutKey, lutValue);
            
            return jsonObj.toString();
        } catch (JSONException ex) {
            String defaultReturn = "";
            return defaultReturn;
        }
    }

    /**
     * Fills this object in place and returns it, or returns null on any parse failure. Fields set
     * before the failing key keep their new values. etag is optional, and a missing key yields an
     * empty string through optString. domain, ips, ttl and lut are required.
     */
    public final DnsRecord fromJson(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            
            String domainKey = "domain";
            String parseTempDomain = jsonObj.getString(domainKey);
            this.domain = parseTempDomain;
            
            String ipsKey = "ips";
            JSONArray jsonArray = jsonObj.getJSONArray(ipsKey);
            ArrayList<String> ipList = new ArrayList<String>();
            
            for (int i = 0; i < jsonArray.length(); i++) {
                String ipEntry = jsonArray.getString(i);
                ipList.add(ipEntry);
            }
            // The parsed list replaces the old one rather than being merged into it.
            this.ips = ipList;
            
            String etagKey = "etag";
            String parsedEtag = jsonObj.optString(etagKey);
            this.etag = parsedEtag;
            
            String ttlKey = "ttl";
            int parsedTtl = jsonObj.getInt(ttlKey);
            this.ttl = parsedTtl;
            
            String lutKey = "lut";
            long parsedLut = jsonObj.getLong(lutKey);
            this.lastUpdateTime = parsedLut;
            
            return this;
        } catch (Exception ex) {
            return null;
        }
    }
}
