/*
 * Handles one feed page result: a non-null page stores its paging cursor on the view model and
 * goes to onSuccess, while null goes to onError with no exception.
 */
package app.topic

import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.net.ApiException

class FeedPageCallback(
    private val viewModel: TopicFeedListViewModel,
    private val onSuccess: (FeedList) -> Unit,
    private val onError: (ApiException?) -> Unit
) : (FeedList?) -> Unit {
    override fun invoke(result: FeedList?) {
        // The cursor is saved before onSuccess runs, so the handler and the next request both see
        // the new offset and untilTime.
        if (result != null) {
            viewModel.offset = result.next
            viewModel.untilTime = result.untilTime
            onSuccess(result)
        } else {
            onError(null)
        }
    }
}
