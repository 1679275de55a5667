package app.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonUtils {
    /**
     * Maps with non-primitive keys are written as arrays of key/value pairs instead of objects.
     */
    public static final Gson GSON = new GsonBuilder().enableComplexMapKeySerialization().create();

    public static String toJson(Object obj) {
        // Returns null, not the JSON text "null" that Gson gives for a null value.
        if (obj == null) {
            return null;
        }
        return GSON.toJson(obj);
    }

    /** Null or empty text, or text that does not parse, gives null. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** For generic types (a TypeToken's type); null or empty text, or text that does not parse, gives null. */
    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
