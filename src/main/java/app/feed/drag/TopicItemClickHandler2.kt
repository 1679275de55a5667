/*
 * Handles a topic pick by passing it to the view's optional listener first, then showing it as the
 * selected topic.
 */
package app.feed.drag

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.publish.view.PublishTopicView

class TopicItemClickHandler2(private val view: PublishTopicView) : (TopicInfo) -> Unit {
    override fun invoke(info: TopicInfo) {
        view.onTopicItemClick?.invoke(info)
        view.showSelectedTopic(info, true)
    }

}
