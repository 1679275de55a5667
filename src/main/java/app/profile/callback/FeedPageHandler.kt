/*
 * Success handler for a feed page. A non-null list writes its next index and untilTime into the
 * RemoteFeedLoader before onSuccess runs, so the next fetchFeedPage requests the following page. A
 * null list reaches onError with null, since no exception exists.
 */
package app.profile.callback

import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.net.ApiException

class FeedPageHandler(
    val viewModel: RemoteFeedLoader,
    val onSuccess: (FeedList) -> Unit,
    val onError: (ApiException?) -> Unit
) : (FeedList?) -> Unit {
    override fun invoke(t: FeedList?) {
        if (t != null) {
            viewModel.pageIndex = t!!.next
            viewModel.untilTime = t!!.untilTime
            onSuccess(t)
        } else {
            onError(null)
        }
    }
}
