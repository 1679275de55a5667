/*
 * Applies a loaded FeedList to TopicFeedListActivity. It stores the h5Url, shows the publish
 * container and stops the list's refreshing state. It then either shows a placeholder or binds the
 * feed.
 */
package app.topic

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.topic.TopicFeedListActivity

class FeedListHandler(private val activity: TopicFeedListActivity) : (FeedList) -> Unit {
    override fun invoke(feedList: FeedList) {
        activity.h5Url = feedList.h5Url
        val publishContainer = activity.getViewBinding().publishContainer
        publishContainer.visibility = View.VISIBLE
        // Reports the same visibility change to VdsAgent.
        VdsAgent.onSetViewVisibility(publishContainer, View.VISIBLE)
        activity.getViewBinding().feedList.setRefreshingState(false)
        // Null and empty lists both take the placeholder branch.
        if (feedList.lists.isNullOrEmpty()) {
            activity.getViewBinding().feedList.showPlaceholderWithDefaults("暂无内容")
        } else {
            activity.getViewBinding().feedList.bindFeedList(true, feedList)
        }
    }
}
