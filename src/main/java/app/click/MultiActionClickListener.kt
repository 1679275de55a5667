/*
 * Turns one View click into one of twelve screen actions, chosen by caseIndex 0 to 4 or 7 to 13.
 * Each branch casts owner and payload to the types it expects, reports the click to VdsAgent, and
 * then calls a dialog, activity, adapter, view model or Analytics. Branch 0 does the same as
 * branch 1 of ActionClickListener3. Branch 9 follows that listener's branch 0 but checks the
 * dialog's enable flag, and branches 10 and 11 are variants of its invitation share branch. The
 * listener keeps no state beyond its three constructor values.
 */
package app.click

import android.content.Intent
import android.view.View
import analytics.Analytics
import app.color.FlagHolder
import app.publish.EmojiAdapter
import app.search.ui2.SearchAssociateAdapter
import app.topic.AvatarWidgetSelectedHandler
import notify.ui.IgnoreApiException
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.ReceiveAvatarWidgetDialog
import com.normelix.gartalor.dialog.ShareBaseDialog
import com.normelix.gartalor.local.answer.AnswerItemView
import com.normelix.gartalor.local.badge.LocalUserBadgeActivity
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.HotDiscussionDetail
import com.normelix.gartalor.local.bean.MedalAchieveInfo
import com.normelix.gartalor.local.feed.detail.view.StandPointFeedDetailHeadView
import com.normelix.gartalor.local.feed.hotdiscussion.view.HotMyFollowCardView
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.sister.LocalSisterHelpEachOtherActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicFeedListFragment
import com.normelix.gartalor.share.ActivitiesShareContentDialog
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.InvitationActivity
import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import com.normelix.gartalor.ui.search.bean.SearchAssociateItem

/**
 * Click listener shared by several screens; [caseIndex] selects the action run on [owner] and [payload].
 * A caseIndex without a branch does nothing. (The crop screen's save click, once the branch for
 * every other caseIndex, is not kept here: CustomUCropActivity sets its own; nothing in the app
 * builds this listener for it.)
 */
class MultiActionClickListener(
    val caseIndex: Int, val owner: Any?, val payload: Any?
) : View.OnClickListener {
    /**
     * The suppression covers the cast in branch 13. Because of erasure, that cast checks only that
     * owner is a one-argument function, not that it takes a String.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // When caseIndex has no branch (5, 6 or any value not listed), owner and payload are never
        // cast, so a mismatched pair goes unnoticed.
        when (caseIndex) {
            0 -> {
                val dialog = owner as ShareBaseDialog
                val option = payload as ShareOption
                VdsAgent.lambdaOnClick(view)
                // With no shareCallback set, the click does nothing.
                dialog.shareCallback?.invoke(dialog, option.actionCode)
            }

            1 -> {
                val itemView = owner as AnswerItemView
                // The nullable cast accepts a null payload. For example, if detail, source,
                // userInfo or userId is null, ProfileActivity is started with the id "".
                val detail = payload as FeedDetail?
                VdsAgent.lambdaOnClick(view)
                val context = itemView.context
                ProfileActivity.Launcher.start(context, detail?.source?.userInfo?.userId ?: "")
            }

            2 -> {
                val info = owner as MedalAchieveInfo
                val activity = payload as LocalUserBadgeActivity
                VdsAgent.lambdaOnClick(view)
                // The order is checkFlagAlt, then tracking, then setBadgeWear with false. A
                // missing badgeInfo or label is tracked as "".
                FlagHolder.checkFlagAlt()
                Analytics.trackBadgeClick(info.badgeInfo?.label ?: "", activity.medalId, "detail_badge")
                LocalUserBadgeActivity.setBadgeWear(activity, false)
            }

            3 -> {
                val headView = owner as StandPointFeedDetailHeadView
                val source = payload as FeedDetailSource
                VdsAgent.lambdaOnClick(view)
                // Ignore clicks that end a gesture on the head view
                if (!headView.gestureDetectorDoing) {
                    // source.id goes only into the analytics map under content_ID. The Intent
                    // below carries no extras.
                    val id = source.id
                    val map = LinkedHashMap<String, String>()
                    map["content_ID"] = id
                    Analytics.track("click_more_question_detail", map)
                    val context = headView.context
                    // The Intent is built from the head view's context and started from it.
                    context.startActivity(Intent(context, LocalSisterHelpEachOtherActivity::class.java))
                }
            }

            4 -> {
                val detail = owner as HotDiscussionDetail
                val cardView = payload as HotMyFollowCardView
                VdsAgent.lambdaOnClick(view)
                val topicInfo = detail.topicInfo
                // Without topicInfo nothing opens. When a topic is opened, the source argument is
                // always "".
                if (topicInfo != null) {
                    val context = cardView.context
                    NewTopicFeedListActivity.Launcher.start(context, topicInfo.topicId, "")
                }
            }

            7 -> {
                val adapter = owner as EmojiAdapter
                val emoji = payload as String
                VdsAgent.lambdaOnClick(view)
                // With no onItemClickListener set, the click does nothing.
                adapter.onItemClickListener?.invoke(emoji)
            }

            8 -> {
                val fragment = owner as TopicFeedListFragment
                val activity = payload as NewTopicFeedListActivity
                VdsAgent.lambdaOnClick(view)
                // The event uses fragment.topicId, while the request below uses activity.topicId.
                // The event is sent before the dialog check.
                Analytics.track("pendant_get_entry_click", mutableMapOf("topic_id" to fragment.topicId))
                // The dialog is created on the first click only, and later clicks reuse the
                // instance stored on the activity.
                if (activity.avatarWidgetDialog == null) {
                    activity.avatarWidgetDialog = ReceiveAvatarWidgetDialog(activity)
                }
                // Without a claim entrance the request is sent with an empty id. API errors go to
                // IgnoreApiException.
                activity.viewModel.getDecoratorTaskProgress(
                    activity.topicInfo?.avatarFrameClaimEntrance?.id ?: "",
                    activity.topicId,
                    AvatarWidgetSelectedHandler(activity),
                    IgnoreApiException
                )
            }

            9 -> {
                val click = owner as Function0<*>
                val dialog = payload as ActivitiesShareContentDialog
                VdsAgent.lambdaOnClick(view)
                // If click() throws, the dialog stays open. If it returns normally, dismiss runs
                // only while enable is true.
                click()
                if (dialog.enable) {
                    dialog.dismiss()
                }
            }

            10 -> {
                val activity = owner as InvitationActivity
                val params = payload as Invitation.ShareParams
                VdsAgent.lambdaOnClick(view)
                // Unlike the wechat_friend_circle branches, this one leaves isSession as it is and
                // passes false as the third argument to shareImage.
                Analytics.trackShare("save_pic", "idcard", activity.showProfile)
                activity.extraParams = "&source=save_pic"
                activity.shareImage(params, true, false)
            }

            11 -> {
                val activity = owner as NewInvitationActivity
                val params = payload as Invitation.ShareParams
                VdsAgent.lambdaOnClick(view)
                // showProfile is fixed at true here. The suffix goes into qrTextSuffix rather than
                // extraParams, and isSession is set to 2 before the bitmap is generated.
                Analytics.trackShare("wechat_friend_circle", "invitecode", true)
                activity.qrTextSuffix = "&source=wechat_friend_circle"
                params.isSession = 2
                activity.generateShareBitmap(params, true, true)
            }

            12 -> {
                val adapter = owner as SearchAssociateAdapter
                val item = payload as SearchAssociateItem
                VdsAgent.lambdaOnClick(view)
                // itemClickListener is called directly, with no null check.
                adapter.itemClickListener.invoke(item)
            }

            13 -> {
                val itemClick = owner as (String) -> Unit
                val associate = payload as String
                VdsAgent.lambdaOnClick(view)
                // The string from payload reaches the function unchanged.
                itemClick(associate)
            }
        }
    }
}
