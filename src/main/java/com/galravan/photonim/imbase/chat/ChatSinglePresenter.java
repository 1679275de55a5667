/*
 * Subclass of ChatPresenter that adds nothing; its constructor only forwards the chat view.
 */
package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.chat.ichat.IChatView;

public class ChatSinglePresenter extends ChatPresenter {

    public ChatSinglePresenter(IChatView chatView) {
        super(chatView);
    }
}
