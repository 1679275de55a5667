/*
 * Forwards each chosen topic to the controller's setTopic.
 */
package app.publish2

import com.normelix.gartalor.local.bean.TopicInfo

class TopicSelectCallback(private val controller: PublishTopicController) : (TopicInfo) -> Unit {
    
    override fun invoke(info: TopicInfo) {
        controller.setTopic(info)
    }
    
}
