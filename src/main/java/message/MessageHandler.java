/*
 * Contract through which a pushed message is handed, with its context, to a processor.
 */
package message;

import android.content.Context;

import push.message.BaseMessage2;
import push.processor.MessageProcessor;

/**
 * 按消息类型把消息转交给 processor 的处理器。
 */
public interface MessageHandler {
    void dispatch(Context context, BaseMessage2 msg, MessageProcessor processor);
}
