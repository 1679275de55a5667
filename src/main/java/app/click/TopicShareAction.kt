/*
 * Handles share-dialog taps for a topic page: each option code picks a share route or opens topic
 * editing, most routes log an analytics event under TOPIC_LABEL with an empty page id, and the
 * dialog is dismissed afterwards.
 */
package app.click

import android.app.Activity
import android.content.Intent
import analytics.Analytics
import app.net.GsonUtils
import app.share.copyUrl
import app.share.shareToQq
import app.share.shareWechatIcon
import com.galravan.photonim.imbase.chat.ShareWeb
import com.normelix.gartalor.dialog.ShareBaseDialog
import com.normelix.gartalor.local.topic.TopicCreateActivity
import com.normelix.gartalor.share.ShareListActivity

const val TOPIC_LABEL = "话题"

class TopicShareAction(
    val activity: Activity,
    val web: ShareWeb?,
    val topicId: String?
) :
    (ShareBaseDialog, Int) -> Unit {
    override fun invoke(dialog: ShareBaseDialog, code: Int) {
        when (code) {
            ShareOption.WX_FRIEND.actionCode -> {
                // Topics always use the icon-style WeChat share, with no image check as in
                // ShareDialogAction.
                shareWechatIcon(activity, 1, web)
                Analytics.track("wechat_chat", TOPIC_LABEL, "")
            }
            ShareOption.WX_GROUP.actionCode -> {
                shareWechatIcon(activity, 2, web)
                Analytics.track("wechat_friend_circle", TOPIC_LABEL, "")

            }
            ShareOption.QQ.actionCode -> {
                shareToQq(web, activity)
                Analytics.track("QQ", TOPIC_LABEL, "")

            }
            ShareOption.SINGLE_MSG.actionCode -> {

                // Builds a new ShareWeb from the topic's url, title, description and action, with
                // shareType 3 and mediaType 1; missing fields fall back to empty strings, so a
                // null web still gives a complete object.
                val shareData = ShareWeb(
                    web?.webPagerUrl ?: "",
                    web?.title ?: "",
                    web?.des ?: "",
                    "",
                    1.0f,
                    shareType = 3,
                    mediaType = 1,
                    action = web?.action ?: "",
                    feedId = ""
                )
                // A null JSON result is replaced by an empty string before it is sent to
                // ShareListActivity.
                val shareDataJson = GsonUtils.toJson(shareData) ?: ""
                Intent(activity, ShareListActivity::class.java).apply {
                    putExtra("shareData", shareDataJson)
                    activity.startActivity(this)
                }
                Analytics.track("hertown", TOPIC_LABEL, "")
            }
            ShareOption.EDIT_TOPIC.actionCode -> {
                // The only branch that logs no analytics event; a null topicId is passed as an
                // empty string.
                TopicCreateActivity.start(activity, 1, topicId = topicId.orEmpty())
            }
            ShareOption.COPY_URL.actionCode -> {
                copyUrl(web)
                Analytics.track("copy_link", TOPIC_LABEL, "")
            }
        }
        dialog.dismiss()
    }

}
