/*
 * Holds SDK settings as public fields in two kinds of instance: a process-wide singleton filled by
 * ConfigParser.applyConfig, and per-app-id instances from getInstance that each own a private
 * preferences file. The per-app instances lazily load a cached JSON config from that file through
 * ensureLoaded. The singleton has no store, so ensureLoaded returns at once for it.
 */
package app.telemetry;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SdkConfig {
    public SdkConfig(){
        new ArrayList<>();
    }
    public static final class InstanceHolder{
        public static final SdkConfig instance = new SdkConfig();
    }

    public int primaryLimit=0;
    public int secondaryLimit=0;
    public int tertiaryLimit=0;
    public int cacheLimit=0;
    public int enabledFlag=0;
    public int minDelay =0;
    public int maxDelay =0;
    public int retryDelay =0;
    public int requestTimeout =0;
    public int scaleFactor =0;
    public int sampleRate=1;
    public int sampleCount=0;
    public float lossRatio=0.70f;
    public float ratioScale=1.20f;
    public int realtimeMode = 1;
    public int pushMode = 0;
    public boolean debugFlag=false;
    public int batchSize =1;
    public int offsetSeconds =0;
    public int connectTimeout=15000;
    public int readTimeout=2000;
    public long lastUpdateTime=0;
    public long lastSyncTime=0;
    /** Local clock minus server clock, in ms, from the last config fetch. */
    public long clockOffset=0;
    /**
     * One hour: 60 * 60 * 1000 = 3,600,000 ms.
     */
    public final long expiryMillis =60*60*1000;
    public  int pullCount=6;
    public  int pullInterval=5000;
    public  int pushCount=6;
    public  int pushInterval=60000;
    public  int pullOffset=0;
    public  int pushTimeout=5000;

    public final  boolean isRealtimeMode(){return realtimeMode == 1;}
    public final  boolean isEnabled(){return enabledFlag == 1;}
    public final  boolean isPushEnabled(){return pushMode == 1;}

    /**
     * Only accessed inside the class-synchronized getInstance, so concurrent lookups cannot create
     * two instances for one app id.
     */
    private static final Map<String, SdkConfig> BY_APP_ID = new HashMap<>();

    /** The open configuration cached for appId (one per app id), read from preferences on ensureLoaded. */
    public JSONObject config = new JSONObject();
    private SharedPreferences store;
    private String appId;

    public static synchronized SdkConfig getInstance(Context context, String appId) {
        SdkConfig sdkConfig = BY_APP_ID.get(appId);
        if (sdkConfig == null) {
            sdkConfig = new SdkConfig();
            sdkConfig.appId = appId;
            // Each app id gets its own preferences file, OpenConfig_ plus the id, opened once on
            // first lookup.
            sdkConfig.store = context.getSharedPreferences("OpenConfig_" + appId, Context.MODE_PRIVATE);
            BY_APP_ID.put(appId, sdkConfig);
        }
        return sdkConfig;
    }

    public void log(String message) {
        Log.d("OpenConfig", appId + ": " + message);
    }

    /** Loads the cached JSON once; a missing or unreadable cache leaves the empty config. */
    public void ensureLoaded() {
        // A cached empty object such as {} leaves length 0, so each later call reads preferences
        // again.
        if (config.length() > 0 || store == null) {
            return;
        }
        try {
            config = new JSONObject(store.getString("config", "{}"));
        } catch (JSONException e) {
            // On a parse failure the prior config, empty at this point, is kept.
            log("cached config unreadable: " + e);
        }
    }
}
