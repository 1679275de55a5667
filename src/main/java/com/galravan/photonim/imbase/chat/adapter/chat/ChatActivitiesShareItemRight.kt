/*
 * Binds a right-side chat row for a shared activity card. After the base class fills the row, it
 * reads chatData.shareWeb to show a cover image, a title and a description with emoji and mention
 * spans, and a play icon for one media type. It then loads the sender avatar and maps notic and
 * msgStatus to a status label and a warning icon. The image frame, title, description and play
 * icon are each set to visible or gone on both branches, so a reused holder does not keep an
 * earlier message's state. The overridden ID arrays list which views take clicks and long presses.
 */
package com.galravan.photonim.imbase.chat.adapter.chat

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.galravan.photonim.imbase.ImBaseBridge
import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.chat.ChatData
import com.galravan.photonim.imbase.utils.EmojiTextUtils
import com.galravan.photonim.imbase.utils.image.ImageLoaderUtils
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder
import com.normelix.gartalor.view.EmojiTextView

import app.dimen.UiUtils

/**
 * 活动分享
 */
class ChatActivitiesShareItemRight(callback: ChatItemTypeAbstract.CheckStatusChangeCallback?) : ChatItemTypeAbstract(callback) {

    override fun getType(): Int {
        return 25
    }

    override fun getLayout(): Int {
        return R.layout.item_activities_share_msg_right
    }

    override fun fillContent(holder: RvViewHolder?, position: Int, data: ItemData?) {
        super.fillContent(holder, position, data)
        val tvIcon = holder?.getView(R.id.share_card) as? LinearLayout
        tvIcon?.setBackgroundResource(R.drawable.bg_activities_share_msg_right)

        // 背景图
        val picture = holder?.getView(R.id.ivIcon) as? ImageView
        if (picture != null) {
            // Prefers inAppIcon and falls back to icon. For example, if inAppIcon is empty and
            // icon is set, icon is loaded; if both are empty or null, the icon frame is hidden.
            var img = chatData?.shareWeb?.inAppIcon ?: ""
            if (img.isEmpty()) {
                img = chatData?.shareWeb?.icon ?: ""
            }
            if (img.isNotEmpty()) {
                holder?.getView<View>(R.id.icon_fl)?.visibility = View.VISIBLE
                // Loads with bg_chat_item_banner as the placeholder, passing the share's
                // aspectRatio and 217dp converted to pixels by UiUtils.
                ImageLoaderUtils.getInstance().loadImage(
                    picture.context,
                    img,
                    R.drawable.bg_chat_item_banner,
                    picture,
                    chatData?.shareWeb?.aspectRatio,
                    UiUtils.dpToPx(217)
                )
            } else {
                holder?.getView<View>(R.id.icon_fl)?.visibility = View.GONE
            }
        }
        // 标题
        val title = holder?.getView(R.id.title) as? EmojiTextView
        if (title != null) {
            if (chatData?.shareWeb?.title.isNullOrEmpty()) {
                title.visibility = View.GONE
            } else {
                title.visibility = View.VISIBLE
                // The same list goes to both highlightAtStr and applyEmojiSpans, so any exclude
                // ranges the highlight step records reach the span call. A fresh list on each bind
                // keeps ranges from earlier rows out.
                val list = ArrayList<EmojiTextView.ExcludeRange>()
                title.applyEmojiSpans(
                    EmojiTextUtils.highlightAtStr(
                        title.context,
                        title,
                        SpannableString(chatData?.shareWeb?.title),
                        chatData?.shareWeb?.ats,
                        true,
                        list
                    ),
                    list
                )
                // Posted so that setOriginalText runs after queued view work and records the text
                // as it stands once the spans are applied.
                title.post { title.setOriginalText(title.text) }
            }
        }
        // 描述
        val des = holder?.getView(R.id.des) as? EmojiTextView
        if (des != null) {
            if (chatData?.shareWeb?.des.isNullOrEmpty()) {
                des.visibility = View.GONE
            } else {
                des.visibility = View.VISIBLE
                // Follows the same highlight-and-span sequence as the title, using the same ats
                // list for the description text.
                val list = ArrayList<EmojiTextView.ExcludeRange>()
                des.applyEmojiSpans(
                    EmojiTextUtils.highlightAtStr(
                        des.context,
                        des,
                        SpannableString(chatData?.shareWeb?.des),
                        chatData?.shareWeb?.ats,
                        true,
                        list
                    ),
                    list
                )
                des.post { des.setOriginalText(des.text) }
            }
        }
        //视频类型
        val playIcon = holder?.getView(R.id.playIcon) as? ImageView
        if (playIcon != null) {
            // Only mediaType 2 shows the play icon; a null shareWeb or any other value hides it.
            val isVideo = chatData?.shareWeb?.mediaType == 2
            playIcon.visibility = if (isVideo) View.VISIBLE else View.GONE
        }

        val avatarIcon = holder?.getView(R.id.ivIconRight) as? ImageView
        if (avatarIcon != null) {
            ImageLoaderUtils.getInstance().loadImage(
                avatarIcon.context,
                getAvatar(chatData),
                R.drawable.head_placeholder,
                avatarIcon
            )
        }
        holder?.apply {

            val holderTextView = getView(R.id.tvStatus) as TextView
            // A non-empty notic takes priority over the send status. With msgStatus 3 the warning
            // icon shows and the status label hides; any other status only hides the warning icon
            // and leaves the label as it was.
            if (!TextUtils.isEmpty(chatData.notic)) {
                if (chatData.msgStatus == 3) {
                    // risk 风险提示
                    getView<View>(R.id.ivWarn).isVisible = true
                    holderTextView.isVisible = false
                } else {
                    getView<View>(R.id.ivWarn).visibility = View.GONE
                }
            } else {
                // 文字发送状态
                getView<View>(R.id.ivWarn).visibility = View.GONE
                // Without notic, status 2 shows a sending label and status 3 shows a failed label
                // plus the warning icon. Status 1 hides llMsgRoot and the label, and any other
                // value clears the label text.
                when (chatData.msgStatus) {
                    2 -> {
                        // 发送中
                        holderTextView.isVisible = true
                        holderTextView.setText("发送中")
                        holderTextView.setTextColor(holderTextView.resources.getColor(R.color.black_20))
                    }
                    3 -> {
                        // 发送失败
                        holderTextView.isVisible = true
                        holderTextView.setText("发送失败")
                        holderTextView.setTextColor(holderTextView.resources.getColor(R.color.black_20))

                        getView<View>(R.id.ivWarn).isVisible = true
                    }
                    1 -> {
                        getView<View>(R.id.llMsgRoot).isVisible = false
                        holderTextView.isVisible = false
                    }
                    else -> {
                        holderTextView.setText("")
                    }
                }
            }
        }
    }

    private fun getAvatar(chatData: ChatData): String? {
        val avatar = chatData.icon
        // TextUtils.isEmpty covers both null and empty, so a message without its own icon falls
        // back to ImBaseBridge's myIcon.
        return if (TextUtils.isEmpty(avatar)) ImBaseBridge.getInstance().myIcon else avatar
    }

    override fun openClick(): Boolean {
        return true
    }

    override fun openLongClick(): Boolean {
        return true
    }

    override fun getOnLongClickViews(): IntArray {
        return intArrayOf(R.id.share_card)
    }

    override fun getOnClickViews(): IntArray {
        // Clicks are taken on the card, the avatar and the warning icon, while long presses are
        // offered only on the card.
        return intArrayOf(R.id.share_card, R.id.ivIconRight, R.id.ivWarn)
    }
}
