/*
 * Forwards a non-null TopicInfo to the first listener; on null it calls the second listener with
 * an empty string.
 */
package app.topic

import com.normelix.gartalor.local.bean.TopicInfo

internal class TopicInfoDispatcher(
    private val onTopicInfo: TopicCreateSelectListener,
    private val onEmpty: TopicNameSelectListener
) : (TopicInfo?) -> Unit {
    override fun invoke(topicInfo: TopicInfo?) {
        if (topicInfo != null) onTopicInfo(topicInfo) else onEmpty("")
    }
}
