/*
 * Binds a shared-web chat card from the share data on chatData. The card shows an icon, a title, a
 * description, a play badge and the sender's avatar, and each view is hidden when its source is
 * empty. Every view is looked up with a safe cast, so a layout that lacks a view simply skips that
 * step. Title and description text first get at-mention highlighting, then emoji spans, and then a
 * task is posted to the view's message queue. The companion helpers copy a view's current text
 * into its original text.
 */
package com.galravan.photonim.imbase.chat.adapter.chat

import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.utils.EmojiTextUtils
import com.galravan.photonim.imbase.utils.image.ImageLoaderUtils
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.view.EmojiTextView
import app.dimen.UiUtils

class ChatActivitiesShareItemLeft(checkStatusChangeCallback: ChatItemTypeAbstract.CheckStatusChangeCallback?) :
    ChatItemTypeAbstract(checkStatusChangeCallback) {
    override fun fillContent(holder: RvViewHolder?, position: Int, data: ItemData?) {
        super.fillContent(holder, position, data)
        val shareCard = holder?.getView<View>(R.id.share_card) as? LinearLayout
        shareCard?.setBackgroundResource(R.drawable.bg_chat_item_left)
        val ivIcon = holder?.getView<View>(R.id.ivIcon) as? ImageView
        if (ivIcon != null) {
            // Prefer the in-app icon, fall back to the regular one
            val inAppIcon = chatData?.getShareWeb()?.inAppIcon ?: ""
            // For example, with inAppIcon "" and icon "a.png" the result is "a.png". If both are
            // null the result is "", which hides icon_fl.
            val icon = if (inAppIcon.isEmpty()) chatData?.getShareWeb()?.icon ?: "" else inAppIcon
            if (icon.isNotEmpty()) {
                // holder cannot be null here, since ivIcon was read from it.
                val iconFL = holder!!.getView<View>(R.id.icon_fl)
                iconFL.visibility = View.VISIBLE
                // Every visibility change in this method is also passed to
                // VdsAgent.onSetViewVisibility with the same value.
                VdsAgent.onSetViewVisibility(iconFL, View.VISIBLE)
                // Loads into ivIcon with the banner drawable as placeholder, the share's
                // aspectRatio, and a width of 217dp converted to pixels.
                ImageLoaderUtils.getInstance()
                    .loadImage(
                        ivIcon.context,
                        icon,
                        R.drawable.bg_chat_item_banner,
                        ivIcon,
                        chatData?.getShareWeb()?.aspectRatio,
                        UiUtils.dpToPx(217)
                    )
            } else {
                val iconFL = holder!!.getView<View>(R.id.icon_fl)
                iconFL.visibility = View.GONE
                VdsAgent.onSetViewVisibility(iconFL, View.GONE)
            }
        }
        val title = holder?.getView<View>(R.id.title) as? EmojiTextView
        if (title != null) {
            if (!chatData?.getShareWeb()?.title.isNullOrEmpty()) {
                title.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(title, View.VISIBLE)
                // The exclude list starts empty on each bind. highlightAtStr fills it, and
                // applyEmojiSpans then receives it.
                val exclude = ArrayList<EmojiTextView.ExcludeRange>()
                val text =
                    EmojiTextUtils.highlightAtStr(
                        title.context,
                        title,
                        SpannableString(chatData?.getShareWeb()?.title),
                        chatData?.getShareWeb()?.ats,
                        true,
                        exclude
                    )
                title.applyEmojiSpans(text, exclude)
                // Runs after the current layout pass, because View.post queues the task on the
                // view's thread.
                title.post(EmojiTextUpdateTask(title, 0))
            } else {
                title.visibility = View.GONE
                VdsAgent.onSetViewVisibility(title, View.GONE)
            }
        }
        // Mirrors the title branch but posts EmojiTextRefreshTask instead of EmojiTextUpdateTask.
        val des = holder?.getView<View>(R.id.des) as? EmojiTextView
        if (des != null) {
            if (!chatData?.getShareWeb()?.des.isNullOrEmpty()) {
                des.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(des, View.VISIBLE)
                val exclude = ArrayList<EmojiTextView.ExcludeRange>()
                val text =
                    EmojiTextUtils.highlightAtStr(
                        des.context,
                        des,
                        SpannableString(chatData?.getShareWeb()?.des),
                        chatData?.getShareWeb()?.ats,
                        true,
                        exclude
                    )
                des.applyEmojiSpans(text, exclude)
                des.post(EmojiTextRefreshTask(des, 0))
            } else {
                des.visibility = View.GONE
                VdsAgent.onSetViewVisibility(des, View.GONE)
            }
        }
        val ivPlay = holder?.getView<View>(R.id.playIcon) as? ImageView
        if (ivPlay != null) {
            // Only mediaType 2 shows the play badge; a null share or any other value hides it.
            val playVisibility =
                if (chatData?.getShareWeb()?.mediaType == 2) View.VISIBLE else View.GONE
            ivPlay.visibility = playVisibility
            VdsAgent.onSetViewVisibility(ivPlay, playVisibility)
        }

        val ivHeadIconLeft = holder?.getView<View>(R.id.ivIconLeft) as? ImageView
        if (ivHeadIconLeft != null) {
            ImageLoaderUtils.getInstance()
                .loadImage(
                    ivHeadIconLeft.context,
                    chatData!!.getIcon(),
                    R.drawable.head_placeholder,
                    ivHeadIconLeft
                )
        }

    }

    override fun getLayout(): Int {
        return R.layout.item_activities_share_msg_left
    }

    /**
     * Taps are enabled on the card and the avatar, while long presses are enabled on the card
     * alone.
     */
    override fun getOnClickViews(): IntArray {
        return intArrayOf(R.id.share_card, R.id.ivIconLeft)
    }

    override fun getOnLongClickViews(): IntArray {
        return intArrayOf(R.id.share_card)
    }

    override fun getType(): Int {
        // Type 24 identifies this item among the chat item types returned by getType.
        return 24
    }

    override fun openLongClick(): Boolean {
        return true
    }

    override fun openClick(): Boolean {
        return true
    }

    /**
     * Both JvmStatic entry points store the view's currently shown text as its original text
     * through a private helper.
     */
    companion object {
        @JvmStatic
        fun keepTitleOriginalText(title: EmojiTextView) {
            fillTitleContent(title)
        }

        private fun fillTitleContent(title: EmojiTextView) {
            title.setOriginalText(title.text)
        }

        @JvmStatic
        fun keepDesOriginalText(des: EmojiTextView) {
            fillDesContent(des)
        }

        private fun fillDesContent(des: EmojiTextView) {
            des.setOriginalText(des.text)
        }
    }
}
