package com.galravan.photonim.imbase.utils.event;

/**
 * Event naming the chat (chatType, chatWith) whose unread messages were read, stored as given.
 */
public class ClearUnReadStatus {
    public int chatType;
    public String chatWith;

    public ClearUnReadStatus(int chatType, String chatWith) {
        this.chatType = chatType;
        this.chatWith = chatWith;
    }
}
