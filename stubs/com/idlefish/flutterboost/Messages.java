// Stand-in for FlutterBoost's channel messages (FlutterBoost is served by no registry; no Dart side
// runs here): the route parameters and page stack that cross the channel, the host API the Dart
// side calls, the reply of a call toward Dart, and how an error goes back inside a reply map.
package com.idlefish.flutterboost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Messages {
    public static final class CommonParams {
        public String pageName;
        public String uniqueId;
        public Map<String, Object> arguments;
    }

    public static final class StackInfo {
        public List<String> ids;
    }

    public interface Result<T> {
        void success(T result);

        void error(Throwable error);
    }

    public interface NativeRouterApi {
        void pushNativeRoute(CommonParams params);

        void popRoute(CommonParams params, Result<Void> result);

        StackInfo getStackFromHost();

        void saveStackToHost(StackInfo stack);
    }

    public static class FlutterRouterApi {
        public interface Reply<T> {
            void reply(T reply);
        }
    }

    /** The error as the Dart side reads it: its text, its class name, no details. */
    public static Map<String, Object> wrapError(Throwable exception) {
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("message", exception.toString());
        errorMap.put("code", exception.getClass().getSimpleName());
        errorMap.put("details", null);
        return errorMap;
    }
}
