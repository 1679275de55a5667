/*
 * Callback with one method that receives a protobuf lite message.
 */
package transport;

import com.google.protobuf.GeneratedMessageLite;

public interface MessageHandler {
    void onMessage(GeneratedMessageLite message);
}
