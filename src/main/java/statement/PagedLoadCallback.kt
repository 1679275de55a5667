/*
 * Receives a possibly null FeedList: a non-null list stores its next and untilTime on the listener
 * before onSuccess runs, while null runs onEmpty instead.
 */
package statement

import com.normelix.gartalor.local.bean.FeedList

class PagedLoadCallback(
    private val listener: AudioDelegate,
    private val onSuccess: (FeedList) -> Unit,
    private val onEmpty: () -> Unit) : Function1<FeedList?, Unit> {

    override fun invoke(list: FeedList?) {
        if (list != null) {
            // Remember the paging cursor for the next request
            listener.nextPage = list.next
            listener.untilTime = list.untilTime
            onSuccess(list)
        } else {
            onEmpty()
        }
    }
}
