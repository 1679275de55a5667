/*
 * Reports the created TopicInfo to the create activity as a successful submit result.
 */
package app.topic

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicCreateActivity

class TopicCreateSuccessCallback(private val activity: TopicCreateActivity) : (TopicInfo) -> Unit {
    override fun invoke(value: TopicInfo) {
        activity.handleSubmitResult(success = true, topic = value)
    }
}
