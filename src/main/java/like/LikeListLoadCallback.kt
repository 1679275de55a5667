/*
 * Routes a feed load result: non-null data stores its next value as the view model's page and then
 * reaches onSuccess, while null reaches onError instead.
 */
package like

import com.normelix.gartalor.local.bean.FeedList

class LikeListLoadCallback(
    private val viewModel: LikeListViewModel,
    private val onSuccess: (FeedList) -> Unit,
    private val onError: () -> Unit
) : (FeedList?) -> Unit {
    override fun invoke(feedData: FeedList?) {
        if (feedData != null) {
            val next = feedData.next
            viewModel.page = next
            onSuccess.invoke(feedData)
            return
        }
        onError.invoke()
    }
}
