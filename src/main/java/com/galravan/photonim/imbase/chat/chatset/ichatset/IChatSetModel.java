package com.galravan.photonim.imbase.chat.chatset.ichatset;

/**
 * What the chat settings model tells its listener: whether a status change (such as pinning or
 * muting a chat) was stored.
 */
public interface IChatSetModel {

    interface OnChangeStatusListener {
        void onChangeStatus(boolean success);
    }
}
