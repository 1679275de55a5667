/*
 * Success callback for one feed page. A non-null result stores its next value as the view model's
 * page before onSuccess runs, so the next request starts there; a null result calls onEmpty
 * instead.
 */
package app.torlavel

import com.normelix.gartalor.local.bean.FeedList

class FeedListSuccessHandler(
    private val viewModel: MyRecentListViewModel,
    private val onSuccess: (FeedList) -> Unit,
    private val onEmpty: () -> Unit,
) : (FeedList?) -> Unit {
    override fun invoke(it: FeedList?) {
        if (it != null) {
            val nextPage = it.next
            viewModel.page = nextPage
            onSuccess(it)
        } else {
            onEmpty()
        }
    }
}
