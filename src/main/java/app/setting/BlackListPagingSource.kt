/*
 * Loads the blacklist page by page. Both entry points share requestPage, which sends the current
 * offset and page size as string parameters through launchApiWithCallbacks. BlackListPageCallback
 * receives this object and the page callback, and failures go to ApiErrorLogger3 with the same
 * empty callback.
 */
package app.setting

import app.ui.list.ListItemBinder
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.BlackListItemBean

class BlackListPagingSource : ListItemBinder<BlackListItemBean>() {
    var pageOffset = 0
    val pageSize = 20

    override fun bindContent(onFail: () -> Unit, onPage: (CommonListWrapper<BlackListItemBean>) -> Unit) =
        requestPage(onFail, onPage, refresh = false)

    override fun handleAction(onRetry: () -> Unit, onLoadMore: (CommonListWrapper<BlackListItemBean>) -> Unit) =
        requestPage(onRetry, onLoadMore, refresh = true)

    private fun requestPage(onEmpty: () -> Unit, onPage: (CommonListWrapper<BlackListItemBean>) -> Unit, refresh: Boolean) {
        // Only handleAction resets to the first page. bindContent keeps the current offset, so
        // offset 40 sends start=40 and count=20.
        if (refresh) pageOffset = 0
        val params = mapOf(
            Pair("start", pageOffset.toString()),
            Pair("count", pageSize.toString())
        )
        launchApiWithCallbacks(
            block = GetBlackListAction(params, null),
            onSuccess = BlackListPageCallback(this, onPage, onEmpty),
            onFailure = ApiErrorLogger3(onEmpty)
        )
    }
}
