/*
 * Sends the activity's shareWeb content as a chat message from the signed-in user to the selected
 * follow entry's user, then closes the activity.
 */
package app.share

import com.galravan.photonim.imbase.chat.ChatData
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.share.ShareListActivity
import app.login.UserSession
import java.util.UUID

class ShareToFriendAction(private val activity: ShareListActivity, private val bean: FollowItemBean) : () ->Unit {
    override fun invoke() {
        // A new UUID and the current time make each call a separate message; a null profile leaves
        // chatWith and to null.
        val chatData = ChatData.Builder()
            .icon(UserSession.getProfileAvatar())
            .msgType(1)
            .chatWith(bean.profile?.userId)
            .chatType(1)
            .from(UserSession.userId)
            .to(bean.profile?.userId)
            .msgId(UUID.randomUUID().toString())
            .time(System.currentTimeMillis())
            .itemType(25)
            .msgStatus(2)
            .shareWeb(
                activity.shareWeb
            ).build()
        activity.chatModel?.sendActivitiesMsg(chatData)
        // finish runs even when chatModel is null and no message was sent.
        activity.finish()
    }
}
