// Stand-in for the shared_preferences Flutter plugin's channel code (Flutter plugins are served by
// no Maven registry; no Dart side runs here). SharedPreferencesApi is the plugin's host API.
package io.flutter.plugins.sharedpreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Messages {
    public interface SharedPreferencesApi {
        Boolean remove(String key);

        Boolean setBool(String key, Boolean value);

        Boolean setString(String key, String value);

        Boolean setInt(String key, Long value);

        Boolean setDouble(String key, Double value);

        Boolean setStringList(String key, List<String> value);

        Boolean clear(String prefix, List<String> allowList);

        Map<String, Object> getAll(String prefix, List<String> allowList);
    }

    /** The error as the Dart side reads it: its text and its class name. */
    public static Map<String, Object> wrapError(Throwable exception) {
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        errorMap.put("details", null);
        return errorMap;
    }
}
