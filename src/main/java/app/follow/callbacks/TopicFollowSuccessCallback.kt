/*
 * After a topic follow succeeds, sets the button's relation from the result's followStatus and
 * sets the topic's followStatus to 1. It then logs a follow_topic event with the topic id and
 * source, and notifies the button's listener.
 */
package app.follow.callbacks

import com.normelix.gartalor.local.view.TopicFollowButton
import com.normelix.gartalor.ui.search.bean.FollowActionResult

import analytics.Analytics

class TopicFollowSuccessCallback(val topicButton: TopicFollowButton) : (FollowActionResult) -> Unit {

    override fun invoke(actionResult: FollowActionResult) {
        val newRelation = actionResult.followStatus
        topicButton.setRelation(newRelation)

        val params = linkedMapOf(
            "topic_ID" to topicButton.topicId,
            "follow_source" to topicButton.source
        )

        topicButton.topic?.followStatus = 1

        Analytics.track("follow_topic", params)
        topicButton.onFollowSuccessListener?.invoke(actionResult)
    }
}
