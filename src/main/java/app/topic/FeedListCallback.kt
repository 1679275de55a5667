/*
 * Routes a feed page result. A non-null list has its next and untilTime copied into the loader and
 * then goes to onSuccess. Null goes to onError with no exception.
 */
package app.topic

import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.net.ApiException

class FeedListCallback(
    private val loader: TopicFeedLoader,
    private val onSuccess: (FeedList) -> Unit,
    private val onError: (ApiException?) -> Unit
) : (FeedList?) -> Unit {

    override fun invoke(list: FeedList?) {
        if (list != null) {
            loader.pageIndex = list.next
            loader.untilTime = list.untilTime
            onSuccess.invoke(list)
        } else {
            onError.invoke(null)
        }
    }
}
