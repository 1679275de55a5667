// Stand-in for the Flutter engine's messenger (the Flutter embedding is served by no registry, and
// no Dart code runs here). Channels carry Java objects instead of encoded bytes: a handler set for a
// channel receives what is sent on it, and a send with no handler is answered with null, as the
// engine answers a message nobody listens to.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void send(String channel, Object message, BinaryReply callback);
}
