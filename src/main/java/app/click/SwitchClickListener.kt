/*
 * Runs one of several unrelated click actions, chosen by kind, and casts arg1 and arg2 to whatever
 * types that branch expects. Every branch first reports the click through VdsAgent.lambdaOnClick
 * and then does its own work. That work ranges from dialogs and views to live-room requests
 * through the activity's view model, publish and topic screens, feed animation, and invitation
 * images. Any kind without its own branch dismisses the RationaleDialog in arg1 and cancels the
 * RequestCallback in arg2. Arguments must match the kind, since a wrong type throws
 * ClassCastException at click time, not at construction.
 */
package app.click

import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import analytics.Analytics
import app.color.FeedHelper
import app.color.FlagHolder
import app.deeplink.ModuleRouter
import app.feed.hotson.HotSonFollowCard
import app.live.action.NoopAction
import app.live.action.ProfileDialogHandler
import app.live.callback.ApiErrorLoggerTwo
import app.live.callback.ApiResultCallbackThree
import app.live.callback.RoomLiveManager
import app.live.callback.RejectVoiceApplyCoroutine
import app.livechat.ApiErrorReportHandler
import app.livechat.TraceAction
import app.login.UserSession
import app.net.RouterNavigator
import app.permission.RequestCallback
import app.publish.RefPostQuestionIntentSetter
import app.request.BaseViewModel
import app.router.ServiceLocator
import app.toast.ToastShower
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.dialog.ReceiveAvatarWidgetDialog
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.bean.SisterScrollBar
import com.normelix.gartalor.local.bean.VoiceSingle
import com.normelix.gartalor.local.feed.detail.view.StandPointFeedDetailHeadView
import com.normelix.gartalor.local.feed.item.view.AnswerListItemVIew
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.local.publish.LocalPublishActivity
import com.normelix.gartalor.local.sister.SisterHelpHeaderView
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.ui.invitation.Invitation.ShareParams
import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import com.normelix.gartalor.ui.video.commnet.CommentListItemLineView
import com.talvetra.mk.bussiness.R
import com.permissionx.guolindev.dialog.RationaleDialog
import org.json.JSONObject

/** Click listener shared by several screens; [kind] selects which action runs. */
class SwitchClickListener(val kind: Int, val arg1: Any?, val arg2: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // arg1 is a callback and arg2 the dialog that owns it. The callback runs first, and
            // the dialog is closed only when its autoDismiss flag is true; otherwise it stays
            // open.
            0 -> { VdsAgent.lambdaOnClick(view)
                (arg1 as () -> Unit).invoke()
                if ((arg2 as CommonHintDialog).autoDismiss) (arg2 as CommonHintDialog).dismiss()
            }
            1 -> { VdsAgent.lambdaOnClick(view)
                // The selected state gates the claim. A selected view tracks the click with the
                // topic id from arg1 and starts the claim coroutine, while an unselected one only
                // shows a hint toast.
                if (view!!.isSelected){
                    Analytics.track("get_pendant_click", mapOf(Pair("topic_id", arg1 as String)))
                    // The request map sends the dialog's source under "id" and its topicId under
                    // "topicId". The coroutine also receives the dialog and runs on a new
                    // IO-dispatcher scope, so the click handler returns at once.
                    CoroutineScope(Dispatchers.IO).launch { ReceiveAvatarCoroutine(mutableMapOf(Pair("id", (arg2 as ReceiveAvatarWidgetDialog).source), Pair("topicId", (arg2 as ReceiveAvatarWidgetDialog).topicId), ), (arg2 as ReceiveAvatarWidgetDialog)).run() }
                } else {
                    ToastShower.showSafely("请先达成以上条件")
                }
            }
            // Removes the view passed in arg2 from the FrameLayout passed in arg1.
            2 -> { VdsAgent.lambdaOnClick(view)
                (arg1 as FrameLayout).removeView(arg2 as View?) }
            // Kicks the room's starId off the mic through the hosting activity's view model, with
            // NoopAction and a ProfileDialogHandler bound to the same fragment.
            3 -> { VdsAgent.lambdaOnClick(view)
                (arg1 as LiveDetailFragment).liveRoomActivity.viewModel.kickMicUser((arg2 as Room).starId, NoopAction, ProfileDialogHandler((arg1 as LiveDetailFragment))) }
            4 -> { VdsAgent.lambdaOnClick(view)
                FlagHolder.checkFlagAlt()
                val helper = RoomLiveManager
                val showId = helper.room?.showId ?: ""
                // Trace string, built and left unused
                "LiveRoomHelper.getHelper().currentRoom?.showId ?:" + showId
                FlagHolder.checkFlagAlt()
                val viewModel = (arg1 as LiveRoomActivity).viewModel
                // Room and user ids fall back to empty strings, so the request is still sent with
                // blank ids rather than skipped.
                val roomId = helper.room?.roomId ?: ""
                val currentShowId = helper.room?.showId ?: ""
                val remoteId = (arg2 as VoiceSingle?)?.user?.userId ?: ""
                val onSuccess = TraceAction
                val onFail = ApiErrorReportHandler
                val params = HashMap<String, Any>()
                params["roomId"] = roomId
                params["showId"] = currentShowId
                params["remoteId"] = remoteId
                // The mic number is fixed at 1.
                params["micNumber"] = 1
                // For example, roomId r1, showId s1 and remoteId u1 serialize to a JSON object
                // with those keys plus micNumber 1. It is sent as a UTF-8 JSON body, and key order
                // is not fixed because the map is a HashMap.
                val body = JSONObject(params).toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                // ApiErrorReportHandler is used twice: as the failure callback inside
                // ApiResultCallbackThree and inside ApiErrorLoggerTwo. TraceAction handles
                // success.
                viewModel.launchApiWithCallbacks(false, RejectVoiceApplyCoroutine(viewModel, body, null),
                    ApiResultCallbackThree(onSuccess, onFail), ApiErrorLoggerTwo(onFail), false) }
            5 -> { VdsAgent.lambdaOnClick(view)
                val activity = arg1 as AllAnswersActivity
                // The checks run in order. A user who is not logged in goes to the login screen,
                // and one who is logged in but not certified gets the router opening "2". A blank
                // topicId does nothing, a publish state of 1 shows a wait toast, and anything else
                // opens the publish screen.
                if (UserSession.isLoggedIn()) {
                    if (UserSession.isCertified()) {
                        val topicId = activity.topicId
                        if (!topicId.isNullOrBlank()) {
                            if (activity.publishEvent?.state == 1) {
                                ToastShower.showSafely("有内容正在发布，请稍候")
                            } else {
                                // The intent carries source=answer, and
                                // RefPostQuestionIntentSetter adds the topic id and the arg2
                                // string before launch.
                                Intent(activity, LocalPublishActivity::class.java).apply {
                                    putExtra("source", "answer")
                                    RefPostQuestionIntentSetter(topicId, (arg2 as String)).invoke(this)
                                    activity.startActivity(this)
                                    // overridePendingTransition takes effect only when called
                                    // right after startActivity, so it must stay after that call.
                                    activity.overridePendingTransition( R.anim.anim_slide_in_from_bottom, com.normelix.gartalor.R.anim.anim_no)
                                }
                            }
                        }
                    } else {
                        ServiceLocator.get(RouterNavigator::class.java).openUrl("2")
                    }
                } else {
                    activity.startActivity(Intent(activity, LoginDispatchActivity::class.java))
                }
            }
            6 -> { VdsAgent.lambdaOnClick(view)
                // While gestureDetectorDoing is true the click does nothing, with no tracking and
                // no navigation.
                if (!((arg1 as StandPointFeedDetailHeadView).gestureDetectorDoing)) {
                    // arg1 is the header view and arg2 the topic id.
                    Analytics.trackTopicClick((arg2 as String), (arg1 as StandPointFeedDetailHeadView).from)
                    NewTopicFeedListActivity.Launcher.start((arg1 as StandPointFeedDetailHeadView).context, (arg2 as String), (arg1 as StandPointFeedDetailHeadView).from) } }
            7 -> { VdsAgent.lambdaOnClick(view)
                // A null feed makes the !! throw before tracking. The animation plays only when
                // content data exists.
                if ((arg1 as HotSonFollowCard).feed!!.source?.contentData != null) {
                    // Theme 2 passes true as the last animation argument, and any other theme
                    // passes false; the other arguments are the same.
                    if (((arg1) as HotSonFollowCard).feed!!.theme==2) FeedHelper.playClickAnimation(((arg1) as HotSonFollowCard).context, (arg2 as HotSonFollowCard.HotSonFollowHolder).itemView.findViewById<View>(com.veldavan.wish.R.id.ll_container), ((arg1) as HotSonFollowCard).feed!!.source!!.contentData!!.id, -1,((arg1) as HotSonFollowCard).feed!!.theme, "热议",true)
                    else FeedHelper.playClickAnimation(((arg1) as HotSonFollowCard).context, (arg2 as HotSonFollowCard.HotSonFollowHolder).itemView.findViewById<View>(com.veldavan.wish.R.id.ll_container), ((arg1) as HotSonFollowCard).feed!!.source!!.contentData!!.id, -1,((arg1) as HotSonFollowCard).feed!!.theme, "热议",false, )
                }
                // Tracking runs even without content data, and then sends a null content_id.
                Analytics.track(
                    "follow_topic_content_click", mapOf(
                        Pair(
                            "topic_id", (arg1 as HotSonFollowCard).topicInfo?.topicId
                        ), Pair(
                            "content_id", (arg1 as HotSonFollowCard).feed!!.source?.contentData?.id
                        )
                    )
                ) }
            8 -> { VdsAgent.lambdaOnClick(view)
                // The argument order is reversed from kind 6: arg1 is the topic id and arg2 the
                // item view.
                Analytics.trackTopicClick((arg1 as String), (arg2 as AnswerListItemVIew).from)
                NewTopicFeedListActivity.Launcher.start((arg2 as AnswerListItemVIew).context, (arg1 as String), (arg2 as AnswerListItemVIew).from) }
            9 -> { VdsAgent.lambdaOnClick(view)
                // Opens the scroll bar's gotoUrl using the header view's context.
                ModuleRouter.openFromContext((arg2 as SisterHelpHeaderView).context, (arg1 as SisterScrollBar).gotoUrl) }
            10 -> { VdsAgent.lambdaOnClick(view)
                // The share is tracked before the bitmap is built.
                Analytics.trackShare("save_pic", "invitecode", true,)
                (arg1 as NewInvitationActivity).qrTextSuffix = "&source=save_pic"
                (arg1 as NewInvitationActivity).generateShareBitmap((arg2 as ShareParams), true, false) }
            // A line view with no listener set makes this a no-op. Otherwise the listener gets the
            // comment in arg2.
            11 -> { VdsAgent.lambdaOnClick(view)
                (arg1 as CommentListItemLineView).onClickListener?.invoke((arg2 as FeedCommentDetail)) }
            else -> { VdsAgent.lambdaOnClick(view)
                (arg1 as RationaleDialog).dismiss()
                (arg2 as RequestCallback).cancel()
            }
        }
    }
}
