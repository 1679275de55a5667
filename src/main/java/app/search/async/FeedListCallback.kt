/*
 * Routes a nullable FeedList. A non-null list stores its next value in the shared FeedPageState
 * before onSuccess runs, so the callback already sees it; null calls onEmpty.
 */
package app.search.async

import com.normelix.gartalor.local.bean.FeedList

class FeedListCallback(
    private val pageState: FeedPageState,
    private val onSuccess: Function1<FeedList, Unit>,
    private val onEmpty: Function0<Unit>,
) : Function1<FeedList?, Unit> {
    override fun invoke(feedList: FeedList?) {
        if (feedList != null) {
            pageState.nextPage = feedList.next
            onSuccess(feedList)
        } else {
            onEmpty()
        }
    }
}
