/*
 * Follows a topic through the activity-scoped TopicFeedListViewModel. Once a follow result
 * arrives, the callback posts an AvatarWidgetTaskStateEvent for that topic, shows a fixed toast
 * and records a follow_topic analytics event keyed by the topic id.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.topic.TopicFeedListViewModel
import analytics.Analytics
import com.normelix.gartalor.local.event.AvatarWidgetTaskStateEvent
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import org.greenrobot.eventbus.EventBus
import app.toast.ToastUtil

/**
 * Follows a topic and shows a toast. Also tracks the follow_topic analytics event.
 */
class TopicFollowHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val topicId = params.getString("topicId") ?: return
        // Without a ViewModelStoreOwner no view model can be obtained, so the follow is skipped
        // silently.
        if (activity is ViewModelStoreOwner) {
            val viewModel = ViewModelProvider(activity).get(TopicFeedListViewModel::class.java)
            viewModel.followTopicWithCallback(topicId, TopicFollowCallback(topicId))
        }
    }

    /**
     * Keeps the topicId so the event and the analytics payload can name the topic. It runs for any
     * delivered result, since the result itself is never read.
     */
    private class TopicFollowCallback(private val topicId: String) : (FollowActionResult) -> Unit {
        override fun invoke(result: FollowActionResult) {
            EventBus.getDefault().post(AvatarWidgetTaskStateEvent(topicId))
            ToastUtil.showToast(0, "\u5df2\u5173\u6ce8\uff0c\u8bdd\u9898\u4e0b\u6709\u65b0\u5185\u5bb9\u65f6\u4f1a\u901a\u77e5\u4f60\u54e6")
            Analytics.track("follow_topic", mapOf(
                "topic_ID" to topicId,
                "follow_source" to "\u6302\u4ef6\u9886\u53d6",
            ))
        }
    }
}
