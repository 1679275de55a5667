/*
 * Routes one click to one of many screen-specific behaviours: the integer action picks a branch,
 * and that branch casts first and second to the types it expects before acting on them. Target and
 * argument are fixed when the listener is built, so one class serves unrelated views without a
 * subclass per screen.
 */
package app.click

import android.view.View
import android.widget.ImageView
import androidx.datastore.preferences.protobuf.c1_2
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.dialog.ShareBaseDialog
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.local.answer.AnswerItemView
import com.normelix.gartalor.local.badge.LocalUserBadgeActivity
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.MedalAchieveInfo
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.local.publish.view.PublishSelectTopicView
import com.normelix.gartalor.local.topic.TopicCreateActivity
import com.normelix.gartalor.local.topic.TopicFragment
import com.normelix.gartalor.ui.invitation.Invitation.ShareParams
import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import app.binding3.PublishBinding
import app.feed.drag.PublishPicAdapter
import app.live.action.NoopSecondAction
import app.live.action.ProfileDialogLauncher
import app.deeplink.ModuleRouter
import app.color.FlagHolder
import analytics.Analytics

/**
 * Precondition: first and second must have the runtime types that the branch for action casts them
 * to; a mismatched pair compiles but throws ClassCastException on the click, not at construction.
 */
class ActionClickListener(
    val action: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Runs before the dispatch, so it is called for every click whatever the action code.
        VdsAgent.lambdaOnClick(view)
        when (action) {
            // CommonAlertDlg
            0 -> {
                (first as () -> Unit).invoke()
                (second as CommonAlertDlg).let {
                    // The callback has already run; the dialog closes only when dismissOnBackPress
                    // is true.
                    if (it.dismissOnBackPress) {
                        it.dismiss()
                    }
                }
            }
            // ShareBaseDialog
            1 -> {
                (first as ShareBaseDialog).let {
                    val callback = it.shareCallback
                    // With no callback set the click does nothing; otherwise the dialog itself and
                    // the option's actionCode are passed on.
                    if (callback != null) {
                        callback.invoke(it, (second as ShareOption).actionCode)
                    }
                }
            }
            // ImageDetailActivity
            2 -> {
                (first as ImageDetailActivity).let {
                    val param = second as AvatarFrame
                    // guide may be null, in which case a null action reaches gotoUri.
                    ModuleRouter.gotoUri(it, param.guide?.action)
                }
            }
            // LiveDetailFragment
            3 -> {
                (first as LiveDetailFragment).liveRoomActivity.viewModel.kickMicUser((second as Room).starId, NoopSecondAction, ProfileDialogLauncher(first))
            }
            // 回答条目
            4 -> {
                (first as AnswerItemView).apply {
                    // second may be null; a missing link anywhere up to userId yields an empty
                    // string instead of a null id.
                    ProfileActivity.Launcher.start(context, ((second as FeedDetail?)?.source?.userInfo?.userId).orEmpty())
                }
            }
            // 佩戴勋章
            5 -> {
                (first as LocalUserBadgeActivity).let {
                    LocalUserBadgeActivity.setBadgeWear(it, true)
                    // A missing badge label is tracked as an empty string.
                    Analytics.trackBadgeClick((second as MedalAchieveInfo).badgeInfo?.label.orEmpty(), it.medalId, "detail_badge")
                }
                FlagHolder.checkFlagAlt()
            }
            // @按钮
            7 -> {
                val activity = first as PublishActivity
                val binding = second as PublishBinding
                c1_2.c0(activity, binding.contentEdit)
                binding.contentEdit.insertText("@")
            }
            // 动态图片条目
            8 -> {
                first as PublishPicAdapter
                // With no listener set the tap is ignored.
                first.listener?.onPicClick(second as LocalMediaWrapper)
            }
            9 -> {
                first as PublishSelectTopicView.TopicAdapter
                first.onItemClick?.invoke(second as TopicInfo)
                // Tracked even when onItemClick is null, so every tap counts.
                Analytics.track("recommendedTopic_click", null)
            }
            // 话题创建
            10 -> TopicCreateActivity.start((first as ImageView).context, 0, (second as TopicFragment).getString(R.string.str_hot_topic))
            else -> {
                (first as NewInvitationActivity).let {
                    // Every action code not matched above, including 6 and negatives, lands here,
                    // so first must then be a NewInvitationActivity.
                    val params = second as ShareParams
                    Analytics.trackShare("wechat_chat", "invitecode", true)
                    // Suffix and isSession are set before generateShareBitmap so the bitmap uses
                    // them; params is changed in place and keeps isSession = 1 afterwards.
                    it.qrTextSuffix = "&source=wechat_chat"
                    params.isSession = 1
                    it.generateShareBitmap(params, true, true)
                }
            }
        }
    }
}
