/*
 * Handles a page of feed results. A non-null list updates the pager's paging fields before
 * onSuccess runs, so the callback sees the new state. A null list calls onEmpty instead.
 */
package app.allanswers

import com.normelix.gartalor.local.bean.FeedList

class FeedListLoadHandler(
    private val pager: AllAnswersViewModel,
    private val onSuccess: (FeedList) -> Unit,
    private val onEmpty: () -> Unit,
) : (FeedList?) -> Unit {
    override fun invoke(feedList: FeedList?) {
        if (feedList != null) {
            pager.pendingCount = feedList.next
            pager.pageIndex = feedList.remain
            onSuccess.invoke(feedList)
        } else {
            onEmpty.invoke()
        }
    }
}
