/*
 * Player and proxy settings with built-in defaults, overwritten from a JSON string that may hold a
 * "player" object and a "proxy" object.
 */
package player.config;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import org.json.JSONObject;

public final class PlayerConfig {
    public int logEnabled = 1;
    public int enableCacheDuration = 0;
    public int mediaCodec = 1;
    public int preloadTimeMs = 2000;
    public int preloadSize = 300;
    public int preloadThreadCount = 5;
    public int proxyThreadCount = 4;

    /**
     * Empty input changes nothing. A key missing from its object keeps the current value; for
     * example, {"proxy":{"preload_size":500}} changes only preloadSize, to 500.
     */
    public final void parseConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(configJson);
            if (root.has("player")) {
                JSONObject playerJson = root.getJSONObject("player");
                this.mediaCodec = playerJson.optInt("mediacodec", this.mediaCodec);
                this.enableCacheDuration = playerJson.optInt("enablecacheduration", this.enableCacheDuration);
                this.logEnabled = playerJson.optInt("isLog", this.logEnabled);
            }
            if (root.has("proxy")) {
                JSONObject proxyJson = root.getJSONObject("proxy");
                this.preloadSize = proxyJson.optInt("preload_size", this.preloadSize);
                this.preloadTimeMs = proxyJson.optInt("preloadTimeMs", this.preloadTimeMs);
                this.proxyThreadCount = proxyJson.optInt("proxythreadnumber", this.proxyThreadCount);
                this.preloadThreadCount = proxyJson.optInt("preloadthreadnumber", this.preloadThreadCount);
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace("CosmosPlayer", e);
        }
    }
}
