/*
 * Forwards messages of type 4105 to the processor as image messages, and ignores other types and a
 * null processor.
 */
package message;

import android.content.Context;

import push.message.BaseMessage2;
import push.message.ImageMessage;
import push.processor.MessageProcessor;

/**
 * 处理消息类型 4105（0x1009）的消息，转交给 processor。
 */
public final class ImageMessageHandler implements MessageHandler {

    @Override
    public void dispatch(Context context, BaseMessage2 msg, MessageProcessor processor) {
        if (msg.getMessageType() != 4105) return;
        // The type check above is what this cast relies on.
        ImageMessage message = (ImageMessage) msg;
        if (processor != null) {
            processor.processMessage(context, message);
        }
    }
}
