// Stand-in for Flutter's DartExecutor (the Flutter embedding is served by no registry). No Dart VM
// runs here: executeDartEntrypoint only records the entrypoint, and as a messenger it hands each
// message to the native handler set for its channel, answering null where none is set.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public final class DartExecutor implements BinaryMessenger {
    public static final class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint, List<String> dartEntrypointArgs) {
        if (entrypoint == null) {
            entrypoint = dartEntrypoint;
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }
}
