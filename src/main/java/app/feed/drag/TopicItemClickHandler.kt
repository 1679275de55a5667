/*
 * Forwards each topic passed to it to the onTopicItemClick of the given view, if that is set.
 */
package app.feed.drag

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.publish.view.PublishSelectTopicView

class TopicItemClickHandler(
    private val topicView: PublishSelectTopicView
) : (TopicInfo) -> Unit {

    override fun invoke(p1: TopicInfo) {
        topicView.onTopicItemClick?.invoke(p1)
    }
}
