package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.normelix.gartalor.local.topic.TopicCreateActivity

/**
 * Opens the topic creation activity for the given topic id.
 */
class TopicCreateHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        val topicId = params.getString("id") ?: return
        TopicCreateActivity.start(activity, 1, "", topicId = topicId)
    }
}
