/*
 * Reads a JSON config response into a ParsedPushConfig, and copies a RemoteConfig into the shared
 * SdkConfig singleton. parseConfig descends em, data, push_config and push_drop, filling fields
 * only along the path it finds, so absent sections keep the ParsedPushConfig defaults. applyConfig
 * does no parsing and writes straight into SdkConfig.InstanceHolder.instance, which every reader
 * of that instance then sees.
 */
package app.telemetry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigParser {
    /**
     * On malformed input the catch still returns out, keeping whatever fields were set before the
     * failure, or none when the string is not JSON at all.
     */
    public static ParsedPushConfig parseConfig(String configResponse){
        ParsedPushConfig out = new ParsedPushConfig();
        try {
            JSONObject configJson = new JSONObject(configResponse);
            configJson.toString();
            int tag = Defaults.defaultValue;
            if (configJson.has("em")) {
                String code = configJson.optString("em");
                // Only the exact string OK counts as success, since optString yields an empty
                // string for a missing key; any other em skips both push and pull parsing.
                if (code != null && "OK".equals(code) && configJson.has("data")) {
                    // getJSONObject throws when data is not an object, and the outer catch then
                    // returns the defaults.
                    JSONObject data = configJson.getJSONObject("data");
                    data.toString();
                    if (data.has("push_config")) {
                        JSONObject pushConfig = data.optJSONObject("push_config");
                        if (pushConfig != null && pushConfig.has("push_drop")) {
                            JSONArray dropArray = pushConfig.optJSONArray("push_drop");
                            // optInt returns 0 for a missing index, so a short array overrides
                            // defaults with zero: [100, 200] gives primaryDrop 100, secondaryDrop
                            // 200, and 0 for tertiaryDrop, fifthDrop, sixthDrop and seventhDrop.
                            out.primaryDrop = dropArray.optInt(0);
                            out.secondaryDrop = dropArray.optInt(1);
                            out.tertiaryDrop = dropArray.optInt(2);
                            dropArray.optInt(3);
                            out.fifthDrop = dropArray.optInt(4);
                            out.sixthDrop = dropArray.optInt(5);
                            out.seventhDrop = dropArray.optInt(6);
                        }
                    }
                    if (data.has("pull_config")) {
                        // The pull section is kept as serialized JSON text and stays an empty
                        // string when the key is absent.
                        out.pullConfigJson = data.optJSONObject("pull_config").toString();
                    }
                }
            }
        }catch (JSONException ignored){
        }
        return out;
    }
    public static final class ParsedPushConfig{
        public int primaryDrop =0;
        public int secondaryDrop =2000;
        public int tertiaryDrop =10000;
        public int fifthDrop=5;
        public int sixthDrop=5;
        public int seventhDrop=6;
        public String pullConfigJson="";
    }
    /**
     * Targets the process-wide singleton, not any per-app instance from getInstance; apart from
     * the cases below, fields are copied one to one.
     */
    public static void applyConfig(RemoteConfig in ){
        SdkConfig config = SdkConfig.InstanceHolder.instance;
        config.pullCount=in.pullCount;
        config.pullInterval=in.pullInterval;
        config.pushCount=in.pushCount;
        config.pushInterval=in.pushInterval;
        config.pullOffset=in.pullOffset;
        config.pushTimeout=in.pushTimeout;
        // A negative requestTimeout keeps the previous value, while zero is accepted.
        if(in.requestTimeout >=0){
            config.requestTimeout = in.requestTimeout;
        }
        int minDelay =in.minDelay;
        int maxDelay =in.maxDelay;
        int retryDelay =in.retryDelay;
        int loss =in.ratioPercent;
        int scale =in.scalePercent;
        config.minDelay = minDelay;
        config.maxDelay = maxDelay;
        config.retryDelay = retryDelay;
        config.sampleCount=in.sampleCount;
        // Percent values become fractions: the RemoteConfig defaults 7 and 110 give lossRatio 0.07
        // and ratioScale 1.10.
        config.lossRatio=loss/100.0f;
        config.ratioScale=scale/100.0f;
        int primary =in.primaryLimit;
        int secondary =in.secondaryLimit;
        config.primaryLimit = primary;
        config.secondaryLimit = secondary;
        config.batchSize=in.batchSize;
        config.cacheLimit=in.cacheLimit;
        int offset =in.offsetSeconds;
        int readTimeout = in.readTimeout;
        int connectTimeout = in.connectTimeout;
        config.offsetSeconds = offset;
        config.readTimeout = readTimeout;
        config.connectTimeout = connectTimeout;
        int tertiary =in.tertiaryLimit;
        int scaleFactor =in.scaleFactor;
        config.tertiaryLimit = tertiary;
        config.scaleFactor = scaleFactor;
        int debug = in.debugFlag;
        // Only exactly 1 enables debugging; 2 or -1 both give false.
        config.debugFlag = debug == 1;
        int modeFlag = in.modeFlag;
        // One modeFlag feeds both sampleRate and realtimeMode, so isRealtimeMode is true only when
        // it equals 1.
        config.sampleRate = modeFlag;
        config.realtimeMode = modeFlag;
    }

    public static final class RemoteConfig {
        public int legacyCount=0;
        public int legacyTimeout=2000;
        public int legacyLimit=10000;
        public int legacyOffset=0;
        public int legacyPoll=5;
        public int legacyRetry=5;
        public int legacyPriority=6;
        public int sampleCount=0;
        public int ratioPercent=7;
        public int scalePercent=110;
        public int scaleFactor=0;
        public int modeFlag=0;
        public int debugFlag=0;
        public String payloadTag="";
        public int pullCount=6;
        public int pullInterval=5000;
        public int pushCount=6;
        public int pushInterval=60000;
        public int pullOffset=0;
        public int pushTimeout=5000;
        public int requestTimeout=0;
        public int legacyEnabled=1;

        public int minDelay =0;
        public int maxDelay =0;
        public int retryDelay =0;
        public int primaryLimit=0;
        public int secondaryLimit=0;
        public int tertiaryLimit=0;
        public int cacheLimit=0;
        public int batchSize =1;
        public int offsetSeconds =0;
        public int connectTimeout=15000;
        public int readTimeout=2000;
    }
}
