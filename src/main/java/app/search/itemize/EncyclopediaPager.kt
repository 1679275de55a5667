/*
 * Loads pages of encyclopedia search results for one topId into a list binder. bindContent and
 * handleAction both go through fetchPage. fetchPage builds an index/count/topId query, runs
 * EncyclopediaListFetch through launchApiWithCallbacks and reports to the given callbacks.
 * pageIndex is the cursor that these calls share: a non-null page with remain above zero moves it
 * forward, and any call with loadMore true sets it back to 0, as handleAction's calls do.
 */
package app.search.itemize

import app.request.BaseViewModel
import app.ui.list.ListItemBinder
import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.ui.search.bean.SearchTopic

class EncyclopediaPager(private val topId: String) :
    ListItemBinder<SearchTopic.Encyclopedia>() {

    override fun bindContent(onFail: () -> Unit, onSuccess: (CommonListWrapper<SearchTopic.Encyclopedia>) -> Unit) {
        fetchPage(onFail, onSuccess, false)
    }

    /**
     * 加载一页
     */
    override fun handleAction(onFail: () -> Unit, onSuccess: (CommonListWrapper<SearchTopic.Encyclopedia>) -> Unit) {
        fetchPage(onFail, onSuccess, true)
    }

    /**
     * An item offset, not a page number, so after two pages that move the cursor it holds 40.
     */
    private var pageIndex = 0
    private val pageSize = 20

    fun fetchPage(
        onFail: () -> Unit,
        onSuccess: (CommonListWrapper<SearchTopic.Encyclopedia>) -> Unit,
        loadMore: Boolean
    ) {
        if (loadMore) {
            pageIndex = 0
        }

        // Every query value is sent as a string, for example index "20", count "20".
        val map = mapOf(
            "index" to pageIndex.toString(),
            "count" to pageSize.toString(),
            "topId" to topId
        )
        // A null result goes to onFail. Request errors go to the log with a tag from
        // LogTags.tagFor, and then to onFail.
        launchApiWithCallbacks<CommonListWrapper<SearchTopic.Encyclopedia>?>(
            false,
            EncyclopediaListFetch(map, null),
            {
                if (it != null) {
                    // Example: pageIndex 0 with remain 3 gives index 20 next time. With remain 0
                    // the index stays, so the next request asks for the same offset.
                    if (it.remain > 0) {
                        pageIndex += pageSize
                    }
                    onSuccess(it)
                } else {
                    onFail()
                }
            },
            {
                MDLog.e(LogTags.tagFor(onFail, it), it.errorMessage)
                onFail()
            }
        )
    }
}
