/*
 * Keeps the paging cursor for one feed list and turns it into request parameters for
 * FetchFeedListCoroutine, which runs through launchApiWithCallbacks with silent set to true. A
 * refresh resets the cursor before the parameters are built. A non-null response moves the cursor
 * forward before the caller's success callback runs. A null response or a failure leaves the
 * cursor as it is and calls the error callback.
 */
package app.sister

import logging.LogTags
import app.request.BaseViewModel
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedList

class FeedListViewModel : BaseViewModel() {

    /**
     * Sent as "index". After each non-null response it is replaced by that response's next value,
     * and a refresh resets it to 0.
     */
    private var nextIndex = 0
    private var count = 15
    /**
     * Sent as "untilTime". It is copied from the response together with nextIndex, so both values
     * always come from the same page.
     */
    private var untilTime = 0L

    companion object {

        @JvmStatic
        fun requestFeedList(
            viewModel: FeedListViewModel,
            refresh: Boolean,
            topFeedId: String,
            sinceFeedId: String,
            sinceTime: Long,
            onSuccess: Function1<FeedList, Unit>,
            onError: Function0<Unit>
        ) {
            viewModel.count = viewModel.count
            // A refresh resets the index and clears untilTime.
            if (refresh) {
                viewModel.nextIndex = 0
                viewModel.untilTime = 0L
            }
            // The cursor fields come from the view model. The caller's sinceFeedId and sinceTime
            // travel as "lastFeedId" and "lastFeedTime".
            val params = mapOf(
                "index" to viewModel.nextIndex.toString(),
                "count" to viewModel.count.toString(),
                "untilTime" to viewModel.untilTime.toString(),
                "topFeedId" to topFeedId,
                "lastFeedId" to sinceFeedId,
                "lastFeedTime" to sinceTime.toString(),
                "scene" to "sister"
            )
            viewModel.launchApiWithCallbacks<FeedList?>(
                block = FetchFeedListCoroutine(viewModel, params, null),
                onSuccess = {
                    if (it != null) {
                        // The cursor is updated before onSuccess runs, so a load-more started from
                        // inside that callback already asks for the following page.
                        viewModel.nextIndex = it.next
                        viewModel.untilTime = it.untilTime
                        onSuccess.invoke(it)
                    } else {
                        // A null body counts as an error, and the cursor stays where it was.
                        onError.invoke()
                    }
                },
                onFailure = {
                    MDLog.e(LogTags.tagFor(onError, it), it.errorMessage)
                    onError.invoke()
                },
                silent = true
            )
        }
    }
}
