/*
 * Callback that unfollows topicId through the topic activity's view model and hands it an
 * UnfollowSuccessHandler built from the same activity and topicInfo.
 */
package com.normelix.gartalor.local.topic

import com.normelix.gartalor.local.bean.TopicInfo

class UnfollowTopicAction(
    private val activity: TopicFeedListActivity,
    private val topicId: String,
    private val topicInfo: TopicInfo
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.unFollowTopicWithCallback(
            topicId,
            UnfollowSuccessHandler(activity, topicInfo)
        )
    }
}
