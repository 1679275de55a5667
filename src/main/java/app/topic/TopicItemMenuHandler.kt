/*
 * Acts on one menu choice for a single topic item. Type 25 opens the topic create screen with this
 * topic's id. Type 26 asks for confirmation, and the positive button sends an unfollow request; on
 * success, the topic is removed from followedTopics and a toast is shown. Any other type does
 * nothing.
 */
package app.topic

import android.app.Activity
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicCreateActivity
import com.normelix.gartalor.local.topic.TopicFollowFragViewModel
import app.toast.ToastUtil

class TopicItemMenuHandler(private val view: View, private val adapter: TopicFollowFragViewModel, private val topicInfo: TopicInfo) : (Int) -> Unit {
    override fun invoke(type: Int) {
        when (type) {
            25 -> {
                TopicCreateActivity.start(
                    view.context,
                    1,
                    topicId = topicInfo.topicId,
                )
            }
            26 -> {
                // The cast requires the view to belong to an Activity context.
                val dialog = CommonHintDialog(view.context as Activity)
                dialog.create()
                dialog.setTitle(dialog.context.getString(R.string.str_cancel_follow_topic_dlg_title))
                dialog.setNegativeText(dialog.context.getString(R.string.str_cancel_follow_topic_dlg_negative))
                dialog.setPositiveText(dialog.context.getString(R.string.str_cancel_follow_topic_dlg_positive))
                dialog.setPositiveClickListener {
                    // The request is sent only after the positive button is pressed, so dismissing
                    // the dialog sends nothing.
                    adapter.launchApiWithCallbacks(
                        block = TopicUnfollowCoroutine(adapter, mapOf("topicId" to topicInfo.topicId), null),
                        onSuccess = FollowResultForwarder {
                            // followedTopics changes only on success. A failed request is handed
                            // to ApiErrorLogger3 and keeps the topic in the list.
                            adapter.followedTopics.remove(topicInfo)
                            ToastUtil.show(0, view.context.getString(R.string.str_cancel_follow_topic_toast))
                        },
                        onFailure = ApiErrorLogger3
                    )
                }

                dialog.show()
                VdsAgent.showDialog(dialog)
            }
        }
    }
}
