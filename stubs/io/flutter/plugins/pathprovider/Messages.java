// Stand-in for the path_provider Flutter plugin's channel code (Flutter plugins are served by no
// Maven registry; no Dart side runs here). PathProviderApi is the plugin's host API: the app's
// implementation answers with its directories.
package io.flutter.plugins.pathprovider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Messages {
    public interface PathProviderApi {
        String getTemporaryPath();

        String getApplicationSupportPath();

        String getApplicationDocumentsPath();

        String getApplicationCachePath();

        String getExternalStoragePath();

        List<String> getExternalCachePaths();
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
