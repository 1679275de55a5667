/*
 * Loads the user's comments in pages of 20 by building a request from the current offset and
 * passing the result to CommentPageHandler, which advances offset and records totalCount on this
 * same loader. bindContent continues from the stored offset, while handleAction starts again from
 * 0.
 */
package app.mycomment

import app.ui.list.ListItemBinder
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FeedCommentDetail

class MyCommentPagingLoader : ListItemBinder<FeedCommentDetail>() {
    val pageSize = 20
    var offset = 0
    var totalCount = 0

    override fun bindContent(onFail: () -> Unit, onSuccess: (CommonListWrapper<FeedCommentDetail>) -> Unit) {
        requestPage(onFail, onSuccess, false)
    }

    override fun handleAction(onFailure: () -> Unit, onSuccess: (CommonListWrapper<FeedCommentDetail>) -> Unit) {
        requestPage(onFailure, onSuccess, true)
    }

    fun requestPage(
        onFailure: () -> Unit,
        onSuccess: (CommonListWrapper<FeedCommentDetail>) -> Unit,
        reset: Boolean
    ) {
        // The reset must come before the request map is built, because index is read from offset.
        if (reset) {
            offset = 0
        }
        launchApiWithCallbacks(
            block = CommentListRequest(
                mapOf(
                    "index" to offset.toString(),
                    "count" to pageSize.toString()
                ), null
            ),
            onSuccess = CommentPageHandler(
                pager = this@MyCommentPagingLoader,
                onSuccess = onSuccess,
                onFailure = onFailure,
            ),
            onFailure = ErrorLogCallbackHandler(onFailure),
        )
    }
}
