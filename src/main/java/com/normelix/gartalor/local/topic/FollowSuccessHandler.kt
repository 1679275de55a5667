/*
 * Success callback for following a topic: it shows a confirmation toast, then marks the activity's
 * header as followed using the topic's topicUi, if a header exists.
 */
package com.normelix.gartalor.local.topic

import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import app.toast.ToastUtil

class FollowSuccessHandler(
    private val activity: TopicFeedListActivity,
    private val topicInfo: TopicInfo
) : (FollowActionResult) -> Unit {
    override fun invoke(action: FollowActionResult) {
        ToastUtil.show(0, "已关注，话题下有新内容时会通知你哦")
        activity.headView?.updateFollowState(true,topicInfo.topicUi)

    }
}
