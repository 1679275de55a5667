package transport;

import com.google.protobuf.p_2;

/**
 * This is the listener type that Transport.setListener accepts.
 */
public interface MessageHandler {
    void onMessage(p_2 message);
}
