package app.topic

import android.view.View
import com.normelix.gartalor.local.topic.TopicFeedListActivity
import com.normelix.gartalor.net.ApiException

/**
 * 出错回调
 */
class TopicListErrorHandler(private val activity: TopicFeedListActivity) : (ApiException?) -> Unit {
    /**
     * Every ApiException (or an empty page, null) gets the same network-failure placeholder with retry, and the publish
     * entry is hidden.
     */
    override fun invoke(error: ApiException?) {
        activity.viewBinding.run {
            publishContainer.visibility = View.GONE
            feedList.setRefreshingState(false)
            feedList.showPlaceholderWithDefaults("网络连接失败", showRetry = true)
        }
    }
}
