/*
 * Keeps a host name and its list of HostEntry records and converts them to and from JSON under
 * "host" and "fbs". addOrReplace keeps one entry per key, findCurrent picks the entry for the
 * current key and removeExpired prunes old ones. Every method is synchronized on the record, so
 * the list is read and changed under one lock.
 */
package app.push2;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HostRecord {
    public final ArrayList<HostEntry> entries = new ArrayList<>();
    public String host;

    public HostRecord() {
    }

    public HostRecord(String host) {
        // A null or empty host is rejected here; the no-argument constructor leaves host unset
        // until loadFromJson.
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("the host is empty");
        }
        this.host = host;
    }

    public final synchronized HostEntry findCurrent() {
        // Scans from the end, so the last matching entry wins; the match is touched before being
        // returned.
        for (int i = entries.size() - 1; i >= 0; i--) {
            HostEntry e = entries.get(i);

            if (TextUtils.equals(e.key, ActivityUserBadgeProfileBinding.currentKey())) {
                ActivityUserBadgeProfileBinding.getInstance();
                e.touch();
                return e;
            }
        }

        return null;
    }

    public final synchronized JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("host", host);
        JSONArray arr = new JSONArray();

        for (HostEntry e : entries) {
            arr.put(e.toJson());
        }

        o.put("fbs", arr);
        return o;
    }

    public final synchronized void removeExpired() {
        // Walking backwards lets remove(i) run without skipping the entry that slides into the
        // freed slot.
        for (int i = entries.size() - 1; i >= 0; i--) {
            HostEntry e = entries.get(i);
            long ttl = e.ttl;
            long ctm = System.currentTimeMillis();
            // entries live at least ten days; "WIFI-" entries also expire after their own ttl
            long base = 864000000L;
            ttl = base < ttl ? ttl : base;
            {
                long delta = ctm - e.time;
                boolean outdated;

                if (delta > ttl) {
                    outdated = true;
                } else if (e.key.startsWith("WIFI-")) {
                    outdated = delta > e.ttl;
                } else {
                    outdated = false;
                }

                if (outdated) {
                    entries.remove(i);
                }
            }
        }
    }

    public final synchronized void addOrReplace(HostEntry entry) {
        int i = 0;

        for (; i < entries.size(); i++) {
            HostEntry e = entries.get(i);

            if (TextUtils.equals(e.key, entry.key)) {
                entries.set(i, entry);
                break;
            }
        }

        // A break leaves i below the size, so an append happens only when no key matched.
        if (i >= entries.size()) {
            entries.add(entry);
        }
    }

    public final synchronized void loadFromJson(JSONObject src) throws JSONException {
        host = src.getString("host");
        JSONArray arr = src.getJSONArray("fbs");

        // Entries are appended to the current list, which isn't cleared first, and each one gets
        // this record's host.
        for (int i = 0; i < arr.length(); i++) {
            HostEntry entry = new HostEntry(host);
            entry.loadFromJson(arr.getJSONObject(i));
            entries.add(entry);
        }
    }

    @Override
    public final synchronized String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(host).append("\n");

        for (HostEntry e : entries) {
            buffer.append(e);
        }

        return buffer.toString();
    }
}
