/*
 * Stores a non-null topic on the controller and syncs it; null leaves the topic unchanged.
 */
package app.publish2

import com.normelix.gartalor.local.bean.TopicInfo

internal class TopicSetter(
    private val controller: PublishTopicController
) : (TopicInfo?) -> Unit {
    override fun invoke(info: TopicInfo?) {
        if (info != null) {
            controller.topic = info
            controller.syncTopic()
        }
    }
}
