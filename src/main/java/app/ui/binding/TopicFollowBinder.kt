/*
 * Copies a topic's id, data, source and icon flag onto a follow button, then sets its followed
 * state.
 */
package app.ui.binding

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.view.TopicFollowButton

/**
 * 话题关注绑定方法
 */
object TopicFollowBinder {

    /**
     * 话题关注按钮绑定
     */
    @JvmStatic
    fun bindTopicFollow(view: TopicFollowButton, topic: TopicInfo, isTopic: Int, source: String, useEventCenter: Boolean) {
        view.topicId = topic.topicId
        view.topic = topic
        view.source = source
        view.alwaysShowIcon = useEventCenter
        // Only isTopic equal to 1 counts as followed; 0, 2 or any other value sets not followed.
        view.setRelation(isTopic == 1)
    }
}
