/*
 * Binds the user's own text message row: super.fillContent stores the ChatData, then the text and
 * avatar are filled from it and the warning icon and status label are derived from msgStatus. The
 * other overrides give the layout, view type 2 and long-press on the text.
 */
package com.galravan.photonim.imbase.chat.adapter.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.galravan.photonim.imbase.ImBaseBridge
import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.chat.ChatModel
import com.galravan.photonim.imbase.utils.image.ImageLoaderUtils
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder

/**
 * Right-aligned text message of the user, registered as type 2, with its send status as the
 * share card on the right shows it: "发送中" while sending, "发送失败" with the warning icon (or the
 * server's notice) when it failed.
 */
class ChatNormalRightItem(checkStatusChangeCallback: CheckStatusChangeCallback?) :
    ChatItemTypeAbstract(checkStatusChangeCallback) {

    override fun fillContent(holder: RvViewHolder?, position: Int, data: ItemData?) {
        super.fillContent(holder, position, data)
        // chatData is already set before this check, so a null holder updates it but binds
        // nothing.
        holder ?: return
        holder.getView<TextView>(R.id.tvContent).text = chatData.content
        val avatar = holder.getView<ImageView>(R.id.ivIconRight)
        // A null or empty icon falls back to the signed-in user's own avatar, so this row never
        // asks for user info as the left row does.
        val icon = if (chatData.icon.isNullOrEmpty()) ImBaseBridge.getInstance().myIcon else chatData.icon
        ImageLoaderUtils.getInstance().loadImage(avatar.context, icon, R.drawable.head_placeholder, avatar)
        val status = holder.getView<TextView>(R.id.tvStatus)
        val failed = chatData.msgStatus == ChatModel.MSG_STATUS_FAILED
        holder.getView<View>(R.id.ivWarn).isVisible = failed
        // Any other status hides the label; its text is still reset below, so a recycled row drops
        // its old label.
        status.isVisible = chatData.msgStatus == ChatModel.MSG_STATUS_SENDING || failed
        // Order matters: a failed message with notic "blocked" shows "blocked", and one with a
        // null or empty notic shows the generic failure text.
        status.text = when {
            chatData.msgStatus == ChatModel.MSG_STATUS_SENDING -> "发送中"
            failed && !chatData.notic.isNullOrEmpty() -> chatData.notic
            failed -> "发送失败"
            else -> ""
        }
    }

    override fun getLayout(): Int = R.layout.item_chat_text_right

    override fun getType(): Int = 2

    override fun openLongClick(): Boolean = true

    /**
     * Only the text bubble takes long presses, not the avatar or the status.
     */
    override fun getOnLongClickViews(): IntArray = intArrayOf(R.id.tvContent)
}
