/*
 * Turns one View click into one of several screen actions. caseIndex 0 to 8 each select a branch,
 * and any other value runs the task-item branch at the end. Each branch casts owner and payload to
 * the pair of types it expects, reports the click to VdsAgent, and then hands off to a dialog,
 * head view, adapter, view model, ModuleRouter or Analytics. Apart from its three constructor
 * values, the listener keeps no state.
 */
package app.click

import android.view.View
import analytics.Analytics
import app.deeplink.ModuleRouter
import app.mycomment.CommentDetailOpener
import app.mycomment.ErrorLogHandler
import app.mycomment.ErrorToastHandler
import app.mycomment.FeedDetailRequest
import app.mycomment.FeedDetailResultHandler
import app.mycomment.MyCommentViewHolder
import app.splash.SplashController
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.dialog.ShareBaseDialog
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.RecommendUser
import com.normelix.gartalor.local.bean.SplashItem
import com.normelix.gartalor.local.bean.TaskItem
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.feed.detail.view.FeedAnswerDetailHeadVIew
import com.normelix.gartalor.local.feed.detail.view.NormalFeedDetailHeadView
import com.normelix.gartalor.local.feed.item.view.RecommendUserDlg
import com.normelix.gartalor.local.publish.view.PublishTopicView
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.InvitationActivity
import com.normelix.gartalor.view.ReceiveAvatarItemView

/**
 * Click listener shared by several screens; [caseIndex] selects the action run on [owner] and [payload].
 */
class ActionClickListener3(
    val caseIndex: Int, val owner: Any?, val payload: Any?
) : View.OnClickListener {
    /**
     * The casts at the top of each branch come before anything else. If owner and payload do not
     * match the branch that caseIndex picks, a ClassCastException is thrown before the click is
     * reported or acted on.
     */
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                // The cast to Function0<*> accepts any zero-argument function, and its return
                // value is ignored.
                val click = owner as Function0<*>
                val dialog = payload as CommonHintDialog
                // In every branch the click is reported to VdsAgent before the action runs, so it
                // is recorded even if the action does nothing.
                VdsAgent.lambdaOnClick(view)
                // click() runs first. The dialog is dismissed only if it returns normally and
                // autoDismiss is set.
                click()
                if (dialog.autoDismiss) {
                    dialog.dismiss()
                }
            }

            1 -> {
                val dialog = owner as ShareBaseDialog
                val option = payload as ShareOption
                VdsAgent.lambdaOnClick(view)
                // The callback receives the dialog itself and the option's actionCode. If
                // shareCallback is null, the click does nothing.
                dialog.shareCallback?.invoke(dialog, option.actionCode)
            }

            2 -> {
                val headView = owner as FeedAnswerDetailHeadVIew
                val source = payload as FeedDetailSource
                VdsAgent.lambdaOnClick(view)
                // While gestureDetectorDoing is true the tap belongs to a gesture on the head
                // view, so nothing opens.
                if (!headView.gestureDetectorDoing) {
                    // A null reference or a null feedId leaves the click without effect.
                    if (source.reference?.feedId != null) {
                        val context = headView.context
                        val feedId = source.reference?.feedId
                        // The third argument is a fixed label passed through to
                        // AllAnswersActivity.start.
                        AllAnswersActivity.start(context, feedId!!, "\u5185\u5bb9\u8be6\u60c5-\u56de\u7b54")
                    }
                }
            }

            3 -> {
                val headView = owner as NormalFeedDetailHeadView
                val topicId = payload as String
                VdsAgent.lambdaOnClick(view)
                if (!headView.gestureDetectorDoing) {
                    // Tracking comes before the launch, and both use headView.from, so the event
                    // and the topic screen carry the same source value.
                    Analytics.trackTopicClick(topicId, headView.from)
                    val context = headView.context
                    NewTopicFeedListActivity.Launcher.start(context, topicId, headView.from)
                }
            }

            4 -> {
                val holder = owner as RecommendUserDlg.UserViewHolder
                val user = payload as RecommendUser
                VdsAgent.lambdaOnClick(view)
                // The model flag flips first, so the checkbox and itemClickListener both see the new
                // value.
                user.isChecked = !user.isChecked
                holder.checkBox.isChecked = user.isChecked
                // itemClickListener takes no arguments, so whatever it does has to read the
                // selection from the models it already holds.
                holder.itemClickListener.invoke()
            }

            5 -> {
                val adapter = owner as PublishTopicView.PublishTopicAdapter
                val info = payload as TopicInfo
                VdsAgent.lambdaOnClick(view)
                // If onItemClick is null, the tapped topic is ignored.
                adapter.onItemClick?.invoke(info)
            }

            6 -> {
                val holder = owner as MyCommentViewHolder
                val detail = payload as FeedCommentDetail
                VdsAgent.lambdaOnClick(view)
                // postId is sent in FeedDetailRequest with a null second argument.
                val postId = detail.postId
                val opener = CommentDetailOpener(view, detail)
                // The same ErrorToastHandler object is given both to the success handler and to
                // the failure handler.
                val onFail = ErrorToastHandler
                // Load the commented feed, then open it
                holder.viewModel.launchApiWithCallbacks(
                    block = FeedDetailRequest(postId, null),
                    onSuccess = FeedDetailResultHandler(opener, onFail),
                    onFailure = ErrorLogHandler(onFail)
                )
            }

            7 -> {
                val item = owner as SplashItem
                val controller = payload as SplashController
                VdsAgent.lambdaOnClick(view)
                // Order is route, then track, then finishSplash. Without a button, route receives null
                // and the tracked text is empty.
                ModuleRouter.gotoUriFromApp(item.button?.action)
                val id = item.id
                val text = item.button?.text ?: ""
                // The event map carries the splash id under splashview_ID and the button text
                // under btn_content.
                Analytics.track(
                    "click_splashview",
                    mutableMapOf("splashview_ID" to id, "btn_content" to text)
                )
                controller.finishSplash()
            }

            8 -> {
                val activity = owner as InvitationActivity
                val params = payload as Invitation.ShareParams
                VdsAgent.lambdaOnClick(view)
                // showProfile is passed to the share tracking as is. extraParams and isSession are
                // both set before shareImage is called.
                Analytics.trackShare("wechat_friend_circle", "idcard", activity.showProfile)
                activity.extraParams = "&source=wechat_friend_circle"
                // isSession is set to 2 on the shared params object itself, so the change stays on
                // params after this click.
                params.isSession = 2
                activity.shareImage(params, true, true)
            }

            else -> {
                val item = owner as TaskItem
                val itemView = payload as ReceiveAvatarItemView
                VdsAgent.lambdaOnClick(view)
                // isNullOrEmpty treats null and "" the same way: both run onActionListener. Any
                // other string, including " ", goes to ModuleRouter.
                val action = item.action
                // Without an action the view handles the click itself
                if (action.isNullOrEmpty()) {
                    // If onActionListener is null as well, the click has no effect.
                    itemView.onActionListener?.invoke()
                } else {
                    ModuleRouter.gotoUriFromApp(item.action)
                }
            }
        }
    }
}
