/*
 * Defines the fixed entries offered in action sheets: each constant pairs a label, an icon
 * resource, a text colour and an actionId that handlers match on. Destructive entries share the
 * red colour, and every constant is built once, when the companion object is first touched.
 */
package app.click

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import base.AppContext
import com.normelix.gartalor.R

/**
 * iconRes 0 marks an entry without an icon, as in SAVE_DRAFT and EXIT_WITHOUT_SAVE. No constant
 * below passes bold, subText or tag, so each keeps true, an empty string and 0.
 */
class ActionOption(
        val label: String,
        @DrawableRes val iconRes: Int,
        @ColorInt val color: Int = Color.BLACK,
        val actionId: Int,
        val bold: Boolean = true,
        val subText: String = "",
        val tag: Int = 0
) {
    companion object {
        private val RED: Int = Color.parseColor("#FF6560")

        private val COLOR_SUB: Int = Color.parseColor("#4D000000")

        /**
         * Reads its label from AppContext during companion initialisation, so the application
         * context must be available before any constant of this class is first accessed.
         */
        val NET_ERROR: ActionOption = ActionOption(AppContext.getContext().getString(R.string.net_gardanex), R.drawable.ic_report_hug, Color.BLACK, 1)

        val REPORT_COMMENT: ActionOption = ActionOption("举报评论", R.drawable.ic_report_report, Color.BLACK, 2)

        val DELETE_COMMENT: ActionOption = ActionOption("删除评论", R.drawable.ic_report_delete, RED, 3)

        val PHOTO: ActionOption = ActionOption("照片", R.drawable.ic_bottom_action_photo, Color.BLACK, 4)

        val VIDEO: ActionOption = ActionOption("视频", R.drawable.ic_bottom_action_video, Color.BLACK, 5)

        val SAVE_DRAFT: ActionOption = ActionOption("保存至草稿", 0, Color.BLACK, 6)

        val EXIT_WITHOUT_SAVE: ActionOption = ActionOption("不保存，直接退出", 0, RED, 7)

        val EDIT_FEED: ActionOption = ActionOption("编辑内容", R.drawable.ic_publish_edit, Color.BLACK, 8)
        val DELETE_FEED: ActionOption = ActionOption("删除内容", R.drawable.ic_report_delete, RED, 9)
        val REPORT_FEED: ActionOption = ActionOption("举报动态", R.drawable.ic_report_report, Color.BLACK, 10)
        val REPORT_USER: ActionOption = ActionOption("举报用户", R.drawable.ic_report_report, Color.BLACK, 11)
        val BLOCK_USER: ActionOption = ActionOption("互不打扰", R.drawable.ic_report_black, RED, 12)
        val UNBLOCK_USER: ActionOption = ActionOption("取消互不打扰", R.drawable.ic_report_cancel_black, Color.BLACK, 13)
        val PRIVATE_ONLY: ActionOption = ActionOption("仅自己可见", R.drawable.ic_report_lock_close, Color.BLACK, 16)

        val PUBLIC_ONLY: ActionOption = ActionOption("公开可见", R.drawable.ic_report_lock_open, Color.BLACK, 17)
        val REPORT: ActionOption = ActionOption("举报", R.drawable.ic_report_report, Color.BLACK, 19)
        val COPY: ActionOption = ActionOption("复制", R.drawable.ic_chat_copy, Color.BLACK, 20)
        /**
         * Shares actionId 3 with DELETE_COMMENT but is black rather than red, so a handler keyed
         * only on actionId treats both alike.
         */
        val DELETE: ActionOption = ActionOption("删除", R.drawable.ic_report_delete, Color.BLACK, 3)
        val COLLECT_FEED: ActionOption = ActionOption("收藏动态", R.drawable.icon_feed_collect, Color.BLACK, 22)
        val CANCEL_COLLECT: ActionOption = ActionOption("取消收藏", R.drawable.icon_feed_cancel_collect, Color.BLACK, 23)
        val SHOW_PROFILE: ActionOption = ActionOption("查看个人主页", R.drawable.icon_show_profile, Color.BLACK, 24)

        val EDIT_TOPIC: ActionOption = ActionOption("编辑话题", R.drawable.ic_publish_edit, Color.BLACK, 25)
        val CANCEL_FOLLOW_TOPIC = ActionOption("取消关注", R.drawable.icon_topic_dislike, Color.BLACK, 26)
    }
}
