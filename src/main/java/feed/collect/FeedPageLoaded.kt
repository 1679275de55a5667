/*
 * Routes a loaded feed page. A non-null page stores its next cursor on the view model and then
 * goes to onSuccess, while null goes to onEmpty.
 */
package feed.collect

import collect.MyCollectViewModel
import com.normelix.gartalor.local.bean.FeedList

class FeedPageLoaded(
    val viewModelRef: MyCollectViewModel,
    val onSuccess: (FeedList) -> Unit,
    val onEmpty: () -> Unit
) : (FeedList?) -> Unit {
    override fun invoke(data: FeedList?) {
        if (data != null) {
            // nextPage is set before onSuccess runs, so the callback already sees the updated
            // cursor.
            viewModelRef.nextPage = data.next
            onSuccess(data)
        } else {
            onEmpty()
        }
    }
}
