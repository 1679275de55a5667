/*
 * Handles a failed feed load: loadState becomes 3, the spinner stops and a placeholder with retry
 * is shown.
 */
package app.topic

import android.view.View
import com.normelix.gartalor.local.topic.TopicFeedListFragment
import com.normelix.gartalor.net.ApiException

class FeedLoadErrorHandler(private val fragment: TopicFeedListFragment) : (ApiException?) -> Unit {

    override fun invoke(e: ApiException?) {
        fragment.loadState = 3
        // Only this error code hides the activity's tab layout. A null exception or any other code
        // leaves the tabs as they are.
        if (e?.errorCode == 410002) {
            val tabLayout = fragment.topicActivity?.let { activity ->
                return@let activity.viewBinding.tabLayout
            }
            tabLayout?.visibility = View.GONE
        }

        fragment.listView?.setRefreshingState(false)
        fragment.listView?.let {
            it.showPlaceholderWithDefaults("网络连接失败", showRetry = true)
        }
    }
}
