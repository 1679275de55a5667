/*
 * Implements the IMDDNSConfig getters. Seven of them return whatever MediaUtils.runCodedCommand
 * yields for their byte array, re-evaluated on every call, while getDefaultLocalDNSConfigs returns
 * a field computed once per instance. getNetworkType reads ConnectivityManager state, reduces it
 * to an integer category and maps that category to a returned string.
 */
package com.talvetra.momosec.network;

import app.device.MediaUtils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import base.AppContext;

import com.talvetra.mmdns.IMDDNSConfig;

import deviceid.NetworkUtil;

public class MMDNSConfig extends IMDDNSConfig {
    /**
     * Evaluated once during construction, so every call to getDefaultLocalDNSConfigs returns this
     * same string without re-running the command.
     */
    public final String defaultLocalDnsConfigs = MediaUtils.runCodedCommand(new byte[]{});

    @Override
    public String getAppId() {
        return MediaUtils.runCodedCommand(new byte[]{});
    }

    @Override
    public String getVersion() {
        return MediaUtils.runCodedCommand(new byte[]{});
    }

    @Override
    public String getKeyStoreSha1() {
        return MediaUtils.runCodedCommand(new byte[]{});
    }

    @Override
    public String getDefaultLocalDNSConfigs() {
        return defaultLocalDnsConfigs;
    }

    @Override
    public String getPreHosts() {
        return MediaUtils.runCodedCommand(new byte[]{});
    }

    @Override
    public String getNetworkType() {
        // The lookup and cast sit outside the try block, so an exception here reaches the caller
        // instead of producing -1.
        ConnectivityManager connectivity = (ConnectivityManager) AppContext.getContext()
                .getSystemService(MediaUtils.runCodedCommand(new byte[]{}));
        String result;
        // Category codes: 0 means no usable connection, 1 Wi-Fi, 2 to 6 mobile by subtype, and -1
        // a failed query. The value stays 0 when connectivity or the active network is null or
        // unavailable.
        int networkType = 0;
        NetworkInfo info = null;

        if (connectivity != null) {
            try {
                info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    boolean isWifi = false;
                    // Type 1 is TYPE_WIFI and type 0 below is TYPE_MOBILE; Wi-Fi wins when it is
                    // CONNECTED or CONNECTING.
                    NetworkInfo wifinfo = connectivity.getNetworkInfo(1);
                    if (wifinfo != null) {
                        NetworkInfo.State stateWifi = wifinfo.getState();
                        if (stateWifi != null && (stateWifi == NetworkInfo.State.CONNECTED || stateWifi == NetworkInfo.State.CONNECTING)) {
                            isWifi = true;
                            networkType = 1;
                        }
                    }

                    if (!isWifi) {
                        NetworkInfo gprs = connectivity.getNetworkInfo(0);
                        if (gprs != null) {
                            NetworkInfo.State state = gprs.getState();
                            String subTypeName = gprs.getSubtypeName();
                            // Precedence reads this as null or (neither CONNECTED nor CONNECTING),
                            // so only a connected or connecting mobile network reaches the switch.
                            if (state == null || state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.CONNECTING) {
                                networkType = 0;
                            } else {
                                // The subtype comes from the active network, but the name used in
                                // the default branch comes from gprs. For example, subtype 13
                                // gives 4, subtype 3 gives 3 and subtype 20 gives 6.
                                switch(info.getSubtype()) {
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                        networkType = 2;
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                        networkType = 3;
                                        break;
                                    case 13:
                                        networkType = 4;
                                        break;
                                    case 20:
                                        networkType = 6;
                                        break;
                                    default:
                                        // An unlisted subtype becomes 3 if its name matches any of
                                        // three strings ignoring case, and 5 otherwise. A null
                                        // name throws here and ends as -1.
                                        if (!subTypeName.equalsIgnoreCase(MediaUtils.runCodedCommand(new byte[]{}))
                                                && !subTypeName.equalsIgnoreCase(MediaUtils.runCodedCommand(new byte[]{}))
                                                && !subTypeName.equalsIgnoreCase(MediaUtils.runCodedCommand(new byte[]{}))) {
                                            networkType = 5;
                                        } else {
                                            networkType = 3;
                                        }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Both -1 and any other value outside 0 to 6 fall to the default branch below and
                // return null.
                networkType = -1;
            }
        }

        switch(networkType) {
            case 0:
                result = MediaUtils.runCodedCommand(new byte[]{});
                break;
            case 1:
                result = MediaUtils.runCodedCommand(new byte[]{});
                break;
            case 2:
                result = MediaUtils.runCodedCommand(new byte[]{});
                break;
            case 3:
                result = MediaUtils.runCodedCommand(new byte[]{});
                break;
            case 4:
                result = MediaUtils.runCodedCommand(new byte[]{});
                break;
            case 5:
                result = MediaUtils.runCodedCommand(new byte[]{});
                break;
            case 6:
                result = MediaUtils.runCodedCommand(new byte[]{});
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public String getLat() {
        return MediaUtils.runCodedCommand(new byte[]{});
    }

    @Override
    public String getLng() {
        return MediaUtils.runCodedCommand(new byte[]{});
    }

    @Override
    public String getUid() {
        return MediaUtils.runCodedCommand(new byte[]{});
    }

    @Override
    public String getUserAgent() {
        // Returns an empty string, never null.
        return "";
    }

    @Override
    public boolean isNetworkAvailable() {
        // Delegates to NetworkUtil, separately from the ConnectivityManager checks in
        // getNetworkType.
        return NetworkUtil.isNetworkConnected();
    }
}
