/*
 * Passes a new topic name to the create screen's handleSubmitResult, with false and no topic
 * object.
 */
package app.topic

import com.normelix.gartalor.local.topic.TopicCreateActivity

/**
 * 创建话题回调
 */
class TopicNameSelectListener(private val activity: TopicCreateActivity) : (String) -> Unit {
    override fun invoke(name: String) = activity.handleSubmitResult(false, name)
}
