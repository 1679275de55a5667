/*
 * Forwards an existing topic chosen on the create screen to handleSubmitResult, passing true and
 * the topic.
 */
package app.topic

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicCreateActivity

/**
 * 选择话题回调
 */
internal class TopicCreateSelectListener(private val activity: TopicCreateActivity) : (TopicInfo) -> Unit {
    override fun invoke(info: TopicInfo) = activity.handleSubmitResult(true, topic = info)
}
