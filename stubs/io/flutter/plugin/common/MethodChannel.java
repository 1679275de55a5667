// Stand-in for Flutter's MethodChannel (see BinaryMessenger): method calls go through the
// messenger as MethodCall objects; answers come back as success, error or not implemented.
package io.flutter.plugin.common;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** An answer as it travels back through the messenger. */
    private static final class Answer {
        final boolean success;
        final Object result;
        final String errorCode;
        final String errorMessage;
        final Object errorDetails;

        Answer(boolean success, Object result, String errorCode, String errorMessage, Object errorDetails) {
            this.success = success;
            this.result = result;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }
    }

    private final BinaryMessenger messenger;
    private final String name;

    /**
     * Takes no MethodCodec, unlike Flutter's: calls and answers cross the messenger as objects,
     * not encoded envelopes.
     */
    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        // A RuntimeException thrown by the handler reaches the sender here, whereas Flutter
        // catches it and answers with an error coded "error".
        messenger.setMessageHandler(name, (message, reply) -> handler.onMethodCall((MethodCall) message, new Result() {
            @Override
            public void success(Object result) {
                reply.reply(new Answer(true, result, null, null, null));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.reply(new Answer(false, null, errorCode, errorMessage, errorDetails));
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        }));
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), reply -> {
            if (callback == null) {
                return;
            }
            if (!(reply instanceof Answer)) {
                callback.notImplemented();
                return;
            }
            Answer answer = (Answer) reply;
            if (answer.success) {
                callback.success(answer.result);
            } else {
                callback.error(answer.errorCode, answer.errorMessage, answer.errorDetails);
            }
        });
    }
}
