/*
 * Forwards messages of type 4098 to the processor as text messages, and ignores other types and a
 * null processor.
 */
package message;

import android.content.Context;

import push.message.BaseMessage2;
import push.message.TextMessage;
import push.processor.MessageProcessor;

/**
 * 处理消息类型 4098（0x1002）的消息，转交给 processor。
 */
public final class TextMessageHandler implements MessageHandler {

    @Override
    public void dispatch(Context context, BaseMessage2 msg, MessageProcessor processor) {
        if (msg.getMessageType() != 4098) return;
        // A message of type 4098 that is not a TextMessage makes this cast throw.
        TextMessage message = (TextMessage) msg;
        if (processor != null) {
            processor.processMessage(context, message);
        }
    }
}
