package com.galravan.photonim.imbase.chat.adapter.chat

import com.galravan.photonim.imbase.chat.ChatData
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData
import com.galravan.photonim.imbase.utils.recycleadapter.ItemTypeAbstract
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder

/**
 * Base of the chat list's message rows. fillContent keeps the row's ChatData in [chatData] for
 * the subclass, which calls super first and then fills its views from it.
 */
abstract class ChatItemTypeAbstract(val checkStatusChangeCallback: CheckStatusChangeCallback?) : ItemTypeAbstract() {

    /** Told when the selection state of a row changes while the chat is in select mode. */
    interface CheckStatusChangeCallback

    lateinit var chatData: ChatData

    override fun fillContent(holder: RvViewHolder?, position: Int, data: ItemData?) {
        chatData = data as ChatData
    }
}
