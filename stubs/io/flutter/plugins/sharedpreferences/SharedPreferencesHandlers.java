// Stand-in for the shared_preferences plugin's channel handlers (see Messages): each reads its
// arguments from the message list, calls SharedPreferencesApi and answers with a map holding
// "result", or "error" when the arguments are missing or the API throws. (Given under the shrunk
// name c_2; named here by the calls they answer.)
package io.flutter.plugins.sharedpreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BasicMessageChannel;

public final class SharedPreferencesHandlers {
    private SharedPreferencesHandlers() {
    }

    /** setInt(key, value) */
    public static void handleSetInt(Messages.SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            List<?> args = (List<?>) message;
            String key = (String) args.get(0);
            Number value = (Number) args.get(1);
            if (key == null || value == null) {
                throw new NullPointerException("keyArg or valueArg unexpectedly null.");
            }
            wrapped.put("result", api.setInt(key, value.longValue()));
        } catch (RuntimeException exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }

    /** clear(prefix, allowList) */
    @SuppressWarnings("unchecked")
    public static void handleClear(Messages.SharedPreferencesApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            List<?> args = (List<?>) message;
            String prefix = (String) args.get(0);
            if (prefix == null) {
                throw new NullPointerException("prefixArg unexpectedly null.");
            }
            List<String> allowList = args.size() > 1 ? (List<String>) args.get(1) : null;
            wrapped.put("result", api.clear(prefix, allowList));
        } catch (RuntimeException exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
}
