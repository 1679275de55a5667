/*
 * Handles a successful one-click follow. It records the event with the followed user ids, shows a
 * centered toast, and posts a FeedRefresh event flagged for the follow feed.
 */
package com.normelix.gartalor.local.feed

import analytics.Analytics
import android.view.Gravity
import com.normelix.gartalor.local.bean.RecommendUserList
import com.normelix.gartalor.local.event.FeedRefresh
import org.greenrobot.eventbus.EventBus
import app.toast.DuplicateToast

/**
 * 「一键关注」成功回调。
 */
class FollowOneClickAction(private val userIds: Array<String>) : (RecommendUserList) -> Unit {
    override fun invoke(it: RecommendUserList) {
        // contentToString gives the array's elements, such as [a, b], instead of the array's
        // identity string.
        Analytics.track("follow_oneclick", mapOf("user_IDs" to userIds.contentToString()))
        val duplicateToast = DuplicateToast.create()
        duplicateToast.toast.setGravity(Gravity.CENTER, 0, 0)
        duplicateToast.show("已一键关注", 0)
        val msg = FeedRefresh()
        msg.isRefreshFollowFeed = true
        EventBus.getDefault().post(msg)
    }
}
