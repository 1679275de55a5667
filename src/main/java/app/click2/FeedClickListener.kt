/*
 * Handles feed and live-room clicks by clickType: type 1 posts a live-room request with a JSON
 * body and closes the caller's dialog, 2 opens a user's profile or plays a click animation, 3
 * binds and tracks an answer item, 4 tracks a topic click and opens the topic feed list, and any
 * other value toggles a rule checkbox. All branch inputs are cast at click time, not at
 * construction.
 */
package app.click2

import android.view.View
import android.widget.CheckBox

import analytics.Analytics
import app.color.FeedHelper
import app.color.LogUtils
import app.feed.AnswerFeedItem
import app.feed.TopicInsertItem
import app.live.callback.AgreeVoiceApplyCoroutine
import app.live.callback.ApiErrorReporter
import app.live.callback.ApiResultCallbackTwo
import app.live.callback.RoomLiveManager
import app.livechat.ApiErrorSilentHandler
import app.livechat.DismissAfterAction
import app.rule.RuleListAdapter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.RuleConventionDetail
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.bean.UserInfo
import com.normelix.gartalor.local.bean.VoiceSingle
import com.normelix.gartalor.local.feed.item.view.AnswerListItemVIew
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity

import kotlin.jvm.internal.Ref

import org.json.JSONObject

/**
 * One listener serves several click targets. clickType picks the branch and fixes what first,
 * second and third must hold. A mismatched type throws ClassCastException on click. Click type 0
 * (an entry click of EditProcess.Handler, a class in no file) is dropped: no code of the app
 * posts it.
 */
class FeedClickListener(val first:Any?,val clickType:Int,val second:Any?,val third:Any?) :View.OnClickListener{

    override fun onClick(v: View) {
        when(clickType){
            1->{
                val activity=first as LiveRoomActivity
                // Null room info is allowed; remoteId then falls back to an empty string.
                val roomInfo: VoiceSingle? = second as VoiceSingle?
                val dismissCall = third as () -> Unit
                LogUtils.d()
                val currentShowId = RoomLiveManager.room?.showId ?: ""
                "LiveRoomHelper.getHelper().currentRoom?.showId ?:" + currentShowId
                LogUtils.d()
                val viewModel = activity.viewModel
                // With no current room, roomId and showId are sent as empty strings.
                val roomId = RoomLiveManager.room?.roomId ?: ""
                val showId = RoomLiveManager.room?.showId ?: ""
                val remoteId = roomInfo?.user?.userId ?: ""
                // dismissCall goes only into the success wrapper; errors go to the silent handler.
                val onSuccess = DismissAfterAction(dismissCall)
                val onFail = ApiErrorSilentHandler
                val params = HashMap<String, Any>()
                params["roomId"] = roomId
                params["showId"] = showId
                params["remoteId"] = remoteId
                // The mic number is always 1 here, whichever seat was clicked.
                params["micNumber"] = 1
                // For room "r1", show "s1" and user "u9" the body is a JSON object with roomId
                // "r1", showId "s1", remoteId "u9" and micNumber 1, sent as UTF-8 JSON.
                val body = JSONObject(params as Map<*, *>).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                // The success callback gets both handlers, so an unsuccessful result can still be
                // passed to onFail; thrown errors go through ApiErrorReporter.
                viewModel.launchApiWithCallbacks(
                        block = AgreeVoiceApplyCoroutine(viewModel, body, null),
                        onSuccess = ApiResultCallbackTwo(onSuccess, onFail),
                        onFailure = ApiErrorReporter(onFail)
                )
            }
            2->{
                // The ref's element is read on each click, so it must hold a UserInfo by then, not
                // when the listener was built.
                val userInfo = first as Ref.ObjectRef<*>
                val answerListItemVIew = second as AnswerListItemVIew
                val detail = third as FeedDetailSource
                (userInfo.element as UserInfo).name
                LogUtils.d()
                // Inside ProfileActivity the click animates the item rather than stacking another
                // profile screen.
                if (v.context is ProfileActivity) {
                    FeedHelper.playClickAnimation(answerListItemVIew.context,answerListItemVIew, detail.id,answerListItemVIew.positon,3,answerListItemVIew.from,true)
                } else {
                    ProfileActivity.Launcher.start(v.context, (userInfo.element as UserInfo).userId)
                }
            }
            // All three arguments are handed on; AnswerFeedItem does the binding and tracking.
            3->{
                (first as AnswerFeedItem).bindAndTrack(second as FeedDetailSource,(third as AnswerFeedItem.AnswerViewHolder))
            }
            4 -> {
                val vh = second as TopicInsertItem.TopicViewHolder
                val flexibleContentTopicModel = first as TopicInsertItem
                val topicInfo = third as TopicInfo
                val topicId = topicInfo.topicId
                val style = topicInfo.style
                // Style 1 picks the first label, and any other style, including unknown ones,
                // picks the second.
                var detailTitle =
                        if (style == 1) "\u6587\u5b57" else "\u56fe\u7247"
                Analytics.track(
                        "click_feed_topic", mapOf(
                        "topic_id" to topicId,
                        "feed_topic_type" to detailTitle
                ))
                // The item's fromPage goes with the topic id so the list screen gets its source
                // page.
                NewTopicFeedListActivity.Launcher.start(vh.itemView.context, topicId, flexibleContentTopicModel.fromPage)
            }
            else->{
                // Any clickType other than 1 to 4, including 0, reaches this branch.
                val checkBox = first as CheckBox
                val ruleItem = second as RuleConventionDetail?
                val item = third as RuleListAdapter.RuleViewHolder
                // The box is toggled by hand here; when ruleItem is null the model is not updated,
                // but agreeCallback still runs.
                checkBox.isChecked = !checkBox.isChecked
                ruleItem?.agree = checkBox.isChecked
                item.agreeCallback?.invoke()
            }
        }

    }

}
