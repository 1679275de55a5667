/*
 * Logs every proxy server message. When the message parses as JSON with msg_type_int equal to 1,
 * it also logs that the session stopped. optInt reads a missing field as 0, and a message that is
 * not JSON ends after the raw log.
 */
package com.mm.player;

import com.galravan.mdlog.MDLog;
import com.dorviria.proxy.ProxyPreload;

import org.json.JSONObject;

public final class ProxyResultListener implements ProxyPreload.ProxyServerResultListener {

    @Override
    public void onProxyServerResult(String string) {
        MDLog.d("CosmosPlayer", string);
        try {
            JSONObject jsonObject = new JSONObject(string);
            int value = jsonObject.optInt("msg_type_int");
            boolean isSessionExpired = value == 1;

            if (!isSessionExpired) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        MDLog.d("CosmosPlayer", "ProxyServer session stop, start loading");
    }
}
