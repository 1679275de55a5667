// Stand-in for the path_provider plugin's channel handlers (see Messages): each answers one call of
// PathProviderApi with a map holding "result", or "error" when the API throws. (Given under the
// shrunk name b; named here by the calls they answer.)
package io.flutter.plugins.pathprovider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.flutter.plugin.common.BasicMessageChannel;

public final class PathProviderHandlers {
    private PathProviderHandlers() {
    }

    /** getApplicationDocumentsPath */
    public static void handleGetApplicationDocumentsPath(final Messages.PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        answer(reply, new Callable<Object>() {
            @Override
            public Object call() {
                return api.getApplicationDocumentsPath();
            }
        });
    }

    /** getApplicationCachePath */
    public static void handleGetApplicationCachePath(final Messages.PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
        answer(reply, new Callable<Object>() {
            @Override
            public Object call() {
                return api.getApplicationCachePath();
            }
        });
    }

    /** getExternalStoragePath */
    public static void handleGetExternalStoragePath(final Messages.PathProviderApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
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
