package com.galravan.photonim.imbase.chat;

import com.galravan.photonim.imbase.chat.ichat.IChatView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The presenter of a chat screen (single or group): hands what the chat model loads, deletes
 * and reverts on to its view. A presenter whose view is gone (detach) drops the results.
 */
public class ChatPresenter {

    protected IChatView chatView;

    public ChatPresenter(IChatView chatView) {
        this.chatView = chatView;
    }

    public void detachView() {
        chatView = null;
    }

    public static void handleLoadHistory(ChatPresenter presenter, List list, Map map) {
        if (presenter.chatView != null) {
            presenter.chatView.loadHistory(list, map);
        }
    }

    public static void handleHistoryLoaded(ChatPresenter presenter, List list, Map map) {
        handleLoadHistory(presenter, list, map);
    }

    public static void handleHistoryResult(ChatPresenter presenter, List list, Map map) {
        handleLoadHistory(presenter, list, map);
    }

    public static void handleDeleteMsgResult(ChatPresenter presenter, ArrayList list, String s) {
        if (presenter.chatView != null) {
            presenter.chatView.deleteMsgs(list, s);
        }
    }

    public static void handleRevert(ChatPresenter presenter, ChatData data, int code, String message) {
        if (presenter.chatView != null) {
            presenter.chatView.revertResult(data, code, message);
        }
    }

    /** Background task on one message of the chat: stores it with the chat's messages. */
    public static Object handleChatDataTask(ChatData data) {
        return ChatModel.handleChatDataTask(null, data);
    }
}
