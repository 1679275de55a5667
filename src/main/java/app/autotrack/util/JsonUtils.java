/*
 * Flattens a JSON object's top-level keys into a map of String to String.
 */
package app.autotrack.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class JsonUtils {

    /**
     * 内部实现的JsonObject 到 Map 的转换方法
     *
     * @param jsonObject jsonObject
     * @return HashMap
     */
    public static HashMap jsonToMap(JSONObject jsonObject) {
        try {
            // An empty object yields null rather than an empty map, and so does a null input,
            // through the caught exception.
            if (jsonObject.length() > 0) {
                HashMap<String, String> map = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString turns nested objects, arrays and numbers into their text form.
                    map.put(key, jsonObject.optString(key));
                }
                return map;
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
