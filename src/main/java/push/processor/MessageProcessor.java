package push.processor;

import android.content.Context;

import push.message.ImageMessage;
import push.message.SptDataMessage;
import push.message.TextMessage;

/**
 * Receives the push messages that the message handlers pass on, one method per message type.
 */
public interface MessageProcessor {
    void processMessage(Context context, TextMessage message);

    void processMessage(Context context, SptDataMessage message);

    void processMessage(Context context, ImageMessage message);
}
