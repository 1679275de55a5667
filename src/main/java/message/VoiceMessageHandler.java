/*
 * Forwards messages of type 4103 to the processor as SptDataMessage instances, and ignores other
 * types and a null processor.
 */
package message;

import android.content.Context;

import push.message.BaseMessage2;
import push.message.SptDataMessage;
import push.processor.MessageProcessor;

/**
 * 处理消息类型 4103（0x1007）的消息，转交给 processor。
 */
public final class VoiceMessageHandler implements MessageHandler {

    @Override
    public void dispatch(Context context, BaseMessage2 msg, MessageProcessor processor) {
        if (msg.getMessageType() != 4103) return;
        // A message of type 4103 that is not an SptDataMessage makes this cast throw.
        SptDataMessage message = (SptDataMessage) msg;
        if (processor != null) {
            processor.processMessage(context, message);
        }
    }
}
