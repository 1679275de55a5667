/*
 * Static accessors over one multi-process SharedPreferences file. The file holds the device id,
 * referee update timing, two access-point address lists and trace-report settings. Each address
 * list is stored as a JSON array of address strings and parsed back into ApAddress objects on
 * every read. Every setter uses commit, so it writes synchronously before returning.
 */
package com.galravan.photon.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.galravan.photon.im.util.AppContext;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class ImPreferences {
    /**
     * Opened once at class initialization, so AppContext must already hold a context before any
     * method here is first called.
     */
    private static SharedPreferences prefs = AppContext.getContext().getSharedPreferences("photon_im_pref_c_p", Context.MODE_MULTI_PROCESS);

    public static String getDeviceId() {
        return prefs.getString("p_device_id", "");
    }

    public static long getRefereeUpdateInterval() {
        // The default is 86400, which is 60*60*24.
        return prefs.getLong("p_referee_update_interval", 60 * 60 * 24);
    }

    public static long getRefereeLastUpdateTime() {
        return prefs.getLong("p_referee_last_update_time", 0L);
    }

    public static List<ApAddress> getHwApAddressList() {
        // A missing key falls back to "[]", which yields an empty list.
        String str = prefs.getString("p_hw_ap_address_list", new JSONArray().toString());
        List<ApAddress> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                ApAddress apAddress = new ApAddress(jsonArray.getString(i));
                list.add(apAddress);
            }
        } catch (JSONException e) {
            //ignored
        }
        return list;
    }

    public static List<ApAddress> getApAddressList() {
        String str = prefs.getString("p_ap_address_list", new JSONArray().toString());
        List<ApAddress> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                ApAddress apAddress = new ApAddress(jsonArray.getString(i));
                list.add(apAddress);
            }
        } catch (JSONException e) {
            //ignored
        }
        return list;
    }

    public static int getTraceReportInterval(int defaultVal) {
        return prefs.getInt("p_trace_report_interval", defaultVal);
    }

    public static void setTraceReportInterval(int traceReportInterval) {
        // commit blocks until the value is written and returns whether it succeeded; the result is
        // ignored here.
        prefs.edit().putInt("p_trace_report_interval", traceReportInterval).commit();
    }

    public static void setTraceLastReportTime(long milliSeconds) {
        prefs.edit().putLong("p_trace_last_report_time", milliSeconds).commit();
    }

    public static long getTraceLastReportTime() {
        return prefs.getLong("p_trace_last_report_time", 0L);
    }

    public static void setHwApAddressList(List<ApAddress> addresses) {
        JSONArray array = new JSONArray();
        for (ApAddress address : addresses) {
            // Each address is stored as its toString form and rebuilt with the ApAddress(String)
            // constructor, so those two formats must stay matched.
            array.put(address.toString());
        }
        prefs.edit().putString("p_hw_ap_address_list", array.toString()).commit();
    }

    @SuppressLint("ApplySharedPref")
    public static void setDeviceId(String deviceId) {
        prefs.edit().putString("p_device_id", deviceId).commit();
    }

    public static boolean isTraceReportEnabled() {
        // Returns true if full tracing is enabled, or if error tracing is enabled and the SDK flag
        // is set. For example, full=false, error=true and sdkEnabled=false gives false.
        return prefs.getBoolean("p_trace_report_enable", false) || ((prefs.getBoolean("p_trace_report_error_enable", false)) && IMTraceReporter.sdkEnabled);
    }

    public static void setTraceReportErrorEnable(boolean enable) {
        prefs.edit().putBoolean("p_trace_report_error_enable", enable).commit();
    }

    public static void setTraceReportEnable(boolean enable) {
        prefs.edit().putBoolean("p_trace_report_enable", enable).commit();
    }

    public static void setApAddressList(List<ApAddress> addresses) {
        JSONArray array = new JSONArray();
        for (ApAddress address : addresses) {
            array.put(address.toString());
        }
        prefs.edit().putString("p_ap_address_list", array.toString()).commit();
    }


    public static void clearApAddressList() {
        // Removing the key makes the next getApAddressList return an empty list instead of stale
        // entries.
        prefs.edit().remove("p_ap_address_list").commit();
    }

    public static void clearHwApAddressList() {
        prefs.edit().remove("p_hw_ap_address_list").commit();
    }
}
