package app.search.itemize

import app.request.BaseViewModel
import app.ui.list.ListItemBinder
import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.ui.search.bean.SearchTopic

/**
 * Fetches pages of H5 test search results for one topId and hands them to a list binder. Both
 * binder entry points call fetchPage, which turns pageIndex, pageSize and topId into string query
 * values and sends H5TestListFetch through launchApiWithCallbacks. The private pageIndex carries
 * the offset from one call to the next. It grows by pageSize only when a non-null page reports
 * remain above zero, and it returns to 0 on every call made with loadMore true, which is what
 * handleAction passes.
 */
class H5TestPager(private val topId: String) :
    ListItemBinder<SearchTopic.H5Test>() {

    override fun bindContent(onFail: () -> Unit, onSuccess: (CommonListWrapper<SearchTopic.H5Test>) -> Unit) {
        fetchPage(onFail, onSuccess, false)
    }

    /**
     * 加载一页
     */
    override fun handleAction(onFail: () -> Unit, onSuccess: (CommonListWrapper<SearchTopic.H5Test>) -> Unit) {
        fetchPage(onFail, onSuccess, true)
    }

    /**
     * Counts items, not pages: it moves from 0 to 20 to 40 as pages arrive.
     */
    private var pageIndex = 0
    private val pageSize = 20

    fun fetchPage(
        onFail: () -> Unit,
        onSuccess: (CommonListWrapper<SearchTopic.H5Test>) -> Unit,
        loadMore: Boolean
    ) {
        if (loadMore) {
            pageIndex = 0
        }

        val map = mapOf(
            "index" to pageIndex.toString(),
            "count" to pageSize.toString(),
            "topId" to topId
        )
        // A null list is reported through onFail. A failed request is written to the log and
        // reported through onFail too.
        launchApiWithCallbacks<CommonListWrapper<SearchTopic.H5Test>?>(
            false,
            H5TestListFetch(map, null),
            {
                if (it != null) {
                    // A page with remain 0 leaves the offset unchanged, so the same offset is
                    // requested on the next call.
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
