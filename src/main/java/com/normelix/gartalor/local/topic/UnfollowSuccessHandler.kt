/*
 * Success callback for unfollowing a topic: it shows a cancellation toast, then marks the
 * activity's header as not followed using the topic's topicUi, if a header exists.
 */
package com.normelix.gartalor.local.topic

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import app.toast.ToastUtil

class UnfollowSuccessHandler(
    private val activity: TopicFeedListActivity,
    private val topicInfo: TopicInfo
) : (FollowActionResult) -> Unit {
    override fun invoke(action: FollowActionResult) {
        ToastUtil.show(0, "已取消关注")
        activity.headView?.updateFollowState(false,topicInfo.topicUi)

    }
}
