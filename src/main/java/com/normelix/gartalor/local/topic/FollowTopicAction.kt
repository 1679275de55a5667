/*
 * Callback that follows topicId through the topic activity's view model and hands it a
 * FollowSuccessHandler built from the same activity and topicInfo.
 */
package com.normelix.gartalor.local.topic

import com.normelix.gartalor.local.bean.TopicInfo

class FollowTopicAction(
    private val activity: TopicFeedListActivity,
    private val topicId: String,
    private val topicInfo: TopicInfo
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.followTopicWithCallback(
            topicId,
            FollowSuccessHandler(activity, topicInfo)
        )
    }
}
