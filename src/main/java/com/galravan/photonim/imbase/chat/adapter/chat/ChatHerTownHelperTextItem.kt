/*
 * Renders a chat row for an official custom message that has a title, a body, an optional action
 * button and an avatar. After the base fill runs, it reads officialCustomMessage from chatData and
 * shows or hides each text view. Each visibility change is reported to VdsAgent right after it is
 * set. The remaining overrides give the base item its layout, type value and the view ids that
 * take clicks and long clicks.
 */
package com.galravan.photonim.imbase.chat.adapter.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.utils.image.ImageLoaderUtils
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent

/*
 * 她城助手的文本模板消息
 */
class ChatHerTownHelperTextItem(checkStatusChangeCallback: ChatItemTypeAbstract.CheckStatusChangeCallback?) : ChatItemTypeAbstract(checkStatusChangeCallback) {

    override fun fillContent(holder: RvViewHolder?, position: Int, data: ItemData?) {
        super.fillContent(holder, position, data)
        // Title and content are shown only when non-empty; otherwise they are hidden.
        val officialCustomMessage = chatData?.officialCustomMessage
        val title = officialCustomMessage?.title
        // 标题
        if(!title.isNullOrEmpty()){
            (holder?.getView(R.id.title) as? TextView)?.apply {
                visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                text = title
            }
        } else {
            (holder?.getView(R.id.title) as? TextView)?.apply {
                // Hiding explicitly matters because a reused holder could otherwise keep the
                // previous message's title visible.
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
        }
        val text = officialCustomMessage?.text
        // 内容
        if(!text.isNullOrEmpty()){
            (holder?.getView(R.id.des) as? TextView)?.apply {
                visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                this.text = text
            }
        } else {
            (holder?.getView(R.id.des) as? TextView)?.apply {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
        }
        // 跳转按钮
        (holder?.getView(R.id.go_to_see) as? TextView)?.apply {
            val btnText = officialCustomMessage?.btnText
            val btnAction = officialCustomMessage?.btnAction
            // The button shows only when both btnText and btnAction are non-empty; for example,
            // btnText "View" with an empty btnAction leaves it GONE.
            if(!btnText.isNullOrEmpty()){
                if(!btnAction.isNullOrEmpty()){
                    visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                    this.text = btnText
                } else {
                    visibility = View.GONE
                    VdsAgent.onSetViewVisibility(this, View.GONE)
                }
            } else {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
        }
        // 头像
        (holder?.getView(R.id.ivIconLeft) as? ImageView)?.let {
            // Loads chatData.icon into the left avatar, with head_placeholder as the placeholder
            // drawable.
            ImageLoaderUtils.getInstance().loadImage(it.context, chatData.icon, com.galravan.photonim.imbase.R.drawable.head_placeholder, it)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_hertown_helper_text_msg
    }

    override fun getType(): Int {
        return 22
    }

    override fun getOnClickViews(): IntArray {
        // Only the jump button takes taps; the rest of the row does not.
        return intArrayOf(R.id.go_to_see)
    }

    override fun getOnLongClickViews(): IntArray {
        // Long-press works on the whole message root and also on the button, so holding the button
        // still opens the message's long-press handling.
        return intArrayOf(R.id.llMsgRoot, R.id.go_to_see)
    }

    /**
     * Both switches return true, turning on click and long-click handling for the ids listed
     * above.
     */
    override fun openClick(): Boolean {
        return true
    }

    override fun openLongClick(): Boolean {
        return true
    }

}
