package com.galravan.photonim.imbase.chat.adapter.chat

import android.widget.ImageView
import android.widget.TextView
import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.chat.ChatData
import com.galravan.photonim.imbase.utils.image.ImageLoaderUtils
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder

/**
 * Left-aligned text message of the other side, registered as type 1. A message without the
 * sender's avatar asks [onGetIconListener] for the sender's info.
 */
class ChatNormalLeftItem(
    checkStatusChangeCallback: CheckStatusChangeCallback?,
    private val onGetIconListener: OnGetIconListener?
) : ChatItemTypeAbstract(checkStatusChangeCallback) {

    /** Asked for the sender's info of a message shown without an avatar. */
    interface OnGetIconListener {
        fun onGetUserInfo(data: ChatData)
    }

    override fun fillContent(holder: RvViewHolder?, position: Int, data: ItemData?) {
        super.fillContent(holder, position, data)
        holder?.getView<TextView>(R.id.tvContent)?.text = chatData.content
        holder?.getView<ImageView>(R.id.ivIconLeft)?.let {
            if (chatData.icon.isNullOrEmpty()) {
                onGetIconListener?.onGetUserInfo(chatData)
            }
            ImageLoaderUtils.getInstance().loadImage(it.context, chatData.icon, R.drawable.head_placeholder, it)
        }
    }

    override fun getLayout(): Int = R.layout.item_chat_text_left

    override fun getType(): Int = 1

    override fun openLongClick(): Boolean = true

    override fun getOnLongClickViews(): IntArray = intArrayOf(R.id.tvContent)
}
