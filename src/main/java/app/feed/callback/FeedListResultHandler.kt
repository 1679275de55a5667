/*
 * On a non-null page, records the page's feed ids in FeedReadExposeHelper.feedIdArrayMap under a
 * page number, advances the loader's cursor, then calls onSuccess. A null page only calls onFail
 * and leaves the cursor unchanged.
 */
package app.feed.callback

import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.feed.FeedReadExposeHelper

internal class FeedListResultHandler(
    private val isRefresh: Boolean,
    private val loader: FeedListLoader,
    private val onSuccess: (FeedList) -> Unit,
    private val onFail: () -> Unit,
) : (FeedList?) -> Unit {

    override fun invoke(data: FeedList?) {
        if (data != null) {
            val feedIdArrayMap = FeedReadExposeHelper.feedIdArrayMap
            val newData = data.lists
            // Uses the cursor from before this response is applied; for example, currentPage 30
            // with pageSize 15 gives key 3, and currentPage 0 gives key 1.
            val positionOffset = loader.currentPage / loader.pageSize + 1

            val allFeedIdArrayMap = FeedReadExposeHelper.feedIdArrayMap
            if (isRefresh) {
                allFeedIdArrayMap.clear()
            }

            // Remember the feed ids of this page, keyed by page number
            val idList = ArrayList<String>()
            if (newData != null && newData.isNotEmpty()) {
                newData.map {
                    // A missing source or id is stored as an empty string, so idList keeps one
                    // entry per item in the same order as lists.
                    val id = it.source?.id
                    idList.add(
                        if (id == null) {
                            ""
                        } else {
                            id
                        }
                    )
                }

                // A null or empty lists leaves the map untouched for this key, though a refresh
                // has already cleared it.
                if (idList.isNotEmpty()) {
                    allFeedIdArrayMap[positionOffset] = idList
                }
            }
            // The cursor moves only on a non-null response, so a failed request leaves the next
            // call asking for the same page.
            loader.currentPage = data.next
            loader.untilTime = data.untilTime
            onSuccess.invoke(data)
        } else {
            onFail.invoke()
        }
    }
}
