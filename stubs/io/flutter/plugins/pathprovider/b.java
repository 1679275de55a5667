// Stand-in for the path_provider plugin's channel handlers (see Messages): each answers one call of
// PathProviderApi with a map holding "result", or "error" when the API throws.
package io.flutter.plugins.pathprovider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.flutter.plugin.common.BasicMessageChannel;

public final class b {
    private b() {
    }

    /** getApplicationDocumentsPath */
    public static void c(final Messages.PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        answer(reply, new Callable<Object>() {
            @Override
            public Object call() {
                return api.getApplicationDocumentsPath();
            }
        });
    }

    /** getApplicationCachePath */
    public static void d(final Messages.PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        answer(reply, new Callable<Object>() {
            @Override
            public Object call() {
                return api.getApplicationCachePath();
            }
        });
    }

    /** getExternalStoragePath */
    public static void e(final Messages.PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        answer(reply, new Callable<Object>() {
            @Override
            public Object call() {
                return api.getExternalStoragePath();
            }
        });
    }

    private static void answer(BasicMessageChannel.Reply<Object> reply, Callable<Object> call) {
        Map<String, Object> wrapped = new HashMap<>();
        try {
            wrapped.put("result", call.call());
        } catch (Exception exception) {
            wrapped.put("error", Messages.wrapError(exception));
        }
        reply.reply(wrapped);
    }
}
