package com.galravan.photonim.imbase.chat.chatset;

import com.galravan.photonim.imbase.chat.chatset.ichatset.IChatSetModel;

/**
 * The chat settings model: hands the result of a status change task (Boolean.TRUE when stored)
 * on to its listener. Its three notifiers are the entry points of the three task listeners.
 */
public class ChatSetModel {

    public static void notifyChangeStatus(IChatSetModel.OnChangeStatusListener listener, Object result) {
        if (listener != null) {
            listener.onChangeStatus(Boolean.TRUE.equals(result));
        }
    }

    public static void notifyStatusChanged(IChatSetModel.OnChangeStatusListener listener, Object result) {
        notifyChangeStatus(listener, result);
    }

    public static void notifyStatusChangeResult(IChatSetModel.OnChangeStatusListener listener, Object result) {
        notifyChangeStatus(listener, result);
    }
}
