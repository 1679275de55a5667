/*
 * Fetches the player configuration through the "playerConfig" request and compares its data.config
 * string with the string given at construction, acting only when they differ. A changed config is
 * parsed into the shared PlayerGlobals.manager and then saved under "player_config" in
 * MediaSdkPrefs. Request and JSON failures are logged through MDLog, while a failure while saving
 * is dropped.
 */
package com.mm.player;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.util.HashMap;

import org.json.JSONObject;

import app.cosmos.MediaSdkPrefs;
import config.DefaultVersionConfig;
import player.config.PlayerConfig;

public final class ConfigFetchTask implements Runnable{
    public final String config;
    public ConfigFetchTask(String s) {
        this.config = s;
    }

    @Override
    public final void run() {
        String cachedConfig = config;
        try {
            String response = (new DefaultVersionConfig()).request("playerConfig", new HashMap<>(3));
            MDLog.i("Cosmos-API", "getConfig result: %s", response);
            JSONObject jsonobject = new JSONObject(response);
            // optString yields an empty string when config is absent, whereas a missing data
            // object throws and lands in the catch below.
            String newConfig = jsonobject.getJSONObject("data").optString("config");
            MDLog.i("CosmosPlayer", (new StringBuilder()).append("player_config is : ").append(newConfig).toString());
            // TextUtils.equals counts two nulls as equal, so a null baseline matches only a null
            // result.
            if (TextUtils.equals(cachedConfig, newConfig))
                return;
            PlayerConfig playerconfig = PlayerGlobals.manager;
            playerconfig.parseConfig(newConfig);
            int i = playerconfig.logEnabled;
            try
            {
                SharedPreferences.Editor editor = MediaSdkPrefs.preferences.edit();
                editor.putString("player_config", newConfig);
                editor.commit();
            }
            catch (Throwable throwable2) { }
        }
        catch (Exception exception)
        {
            MDLog.printErrStackTrace("CosmosPlayer", exception);
        }
    }
}
