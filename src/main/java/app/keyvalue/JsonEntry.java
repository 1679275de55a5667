/*
 * Immutable key and value pair whose value is limited to the types org.json holds directly.
 */
package app.keyvalue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonEntry implements KeyValue {
    public final String key;
    public final Object value;

    /**
     * Shortcut that fixes the key to "content".
     */
    public static JsonEntry ofContent(String content) {
        return new JsonEntry("content", content);
    }

    public JsonEntry(String key, Object value) {
        this.key = key;
        // Null passes, as do Number, String, JSONObject, JSONArray and Boolean; anything else,
        // such as a List, throws IllegalArgumentException.
        if (value != null && !(value instanceof Number) && !(value instanceof String) && !(value instanceof JSONObject) && !(value instanceof JSONArray) && !(value instanceof Boolean)) {
            throw new IllegalArgumentException("value class is not supported");
        }
        this.value = value;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
