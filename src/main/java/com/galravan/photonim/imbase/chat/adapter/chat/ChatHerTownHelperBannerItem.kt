/*
 * Binds an official helper banner row from chatData.officialCustomMessage after the base
 * fillContent runs. The banner image, title, action button and body text are each shown only when
 * their fields are non-empty and are otherwise set to gone. The left avatar is loaded from the
 * message icon. Clicks come only from the button; long presses come from the root layout and the
 * button.
 */
package com.galravan.photonim.imbase.chat.adapter.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.galravan.photonim.imbase.R
import com.galravan.photonim.imbase.utils.image.ImageLoaderUtils
import com.galravan.photonim.imbase.utils.recycleadapter.ItemData
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder

/**
 * 官方助手Banner 活动推广
 */
class ChatHerTownHelperBannerItem(callback: ChatItemTypeAbstract.CheckStatusChangeCallback?) : ChatItemTypeAbstract(
    callback
) {

    override fun getType(): Int {
        return 23
    }

    override fun getLayout(): Int {
        return R.layout.item_hertown_helper_banner_msg
    }

    override fun fillContent(holder: RvViewHolder?, position: Int, data: ItemData?) {
        super.fillContent(holder, position, data)

        val banner =
            holder?.getView(R.id.ivIconBanner) as? ImageView
        if (banner != null) {
            // A null message or an empty imageURL hides the banner. Otherwise the image loads with
            // bg_chat_item_banner as the placeholder and the message's aspectRatio.
            if (chatData?.officialCustomMessage?.imageURL.isNullOrEmpty()) {
                banner.visibility = View.GONE
            } else {
                banner.visibility = View.VISIBLE
                val aspectRatio = chatData?.officialCustomMessage?.aspectRatio
                ImageLoaderUtils.getInstance()
                    .loadImage(
                        banner.context, chatData?.officialCustomMessage?.imageURL,
                        R.drawable.bg_chat_item_banner, banner, aspectRatio
                    )
            }
        }

        val title =
            holder?.getView(R.id.title) as? TextView
        if (title != null) {
            if (chatData?.officialCustomMessage?.title.isNullOrEmpty()) {
                title.visibility = View.GONE
            } else {
                title.visibility = View.VISIBLE
                title.text = chatData?.officialCustomMessage?.title
            }
        }

        val goToSee =
            holder?.getView(R.id.go_to_see) as? TextView
        if (goToSee != null) {
            // The button needs both btnText and btnAction. For example, text present with an empty
            // action keeps it gone, so the button is visible only when an action value exists.
            if (chatData?.officialCustomMessage?.btnText.isNullOrEmpty() ||
                chatData?.officialCustomMessage?.btnAction.isNullOrEmpty()
            ) {
                goToSee.visibility = View.GONE
            } else {
                goToSee.visibility = View.VISIBLE
                goToSee.text = chatData?.officialCustomMessage?.btnText
            }
        }

        val des = holder?.getView(R.id.des) as? TextView
        if (des != null) {
            // Body text comes from the text field and is hidden when that field is null or empty.
            if (chatData?.officialCustomMessage?.text.isNullOrEmpty()) {
                des.visibility = View.GONE
            } else {
                des.visibility = View.VISIBLE
                des.text = chatData?.officialCustomMessage?.text
            }
        }

        val iconLeft = holder?.getView(R.id.ivIconLeft) as? ImageView
        if (iconLeft != null) {
            // The avatar uses chatData.icon directly with head_placeholder as the placeholder.
            // Unlike the share row, there is no fallback to the user's own icon.
            ImageLoaderUtils.getInstance().loadImage(
                iconLeft.context, chatData.icon,
                R.drawable.head_placeholder, iconLeft
            )
        }
    }

    override fun openClick(): Boolean {
        return true
    }

    override fun openLongClick(): Boolean {
        return true
    }

    override fun getOnClickViews(): IntArray {
        return intArrayOf(R.id.go_to_see)
    }

    override fun getOnLongClickViews(): IntArray {
        return intArrayOf(R.id.llMsgRoot, R.id.go_to_see)
    }
}
