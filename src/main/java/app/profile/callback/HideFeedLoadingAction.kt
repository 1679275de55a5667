/*
 * Failure callback of LoadMorePresenterFeedAction that ends the load-more state of the feed list;
 * the exception, possibly null, is not inspected.
 */
package app.profile.callback

import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.net.ApiException

/**
 * 加载更多失败时结束加载状态
 */
internal class HideFeedLoadingAction(
    private val feedView: FeedHeadFooterBaseListView
) : (ApiException?) -> Unit {
    override fun invoke(e: ApiException?) {
        feedView.finishLoadMore(false)
    }
}
