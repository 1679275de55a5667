package com.galravan.photonim.imbase.utils.event;

import com.galravan.photonim.imbase.chat.ChatData;

/**
 * Event with the result of sending chatData: the IM server's code (0 is sent), the status of the
 * answer and its message, which becomes the notice shown under a failed message.
 */
public class ChatDataWrapper {
    public final ChatData chatData;
    public final int code;
    public final int status;
    public final String msg;

    public ChatDataWrapper(ChatData chatData, int code, int status, String msg) {
        this.chatData = chatData;
        this.code = code;
        this.status = status;
        this.msg = msg;
    }
}
