/*
 * Handles one page of feed comments: null calls only the failure callback, while any wrapper
 * reaches the success callback after the offset update.
 */
package app.feed.callback2

import com.normelix.gartalor.local.bean.FeedCommentListWrapper

internal class CommentListPageHandler(
    private val pager: FeedDetailViewModel,
    private val successCallback: Function1<FeedCommentListWrapper, Unit>,
    private val failureCallback: Function0<Unit>
) : Function1<FeedCommentListWrapper?, Unit> {

    override fun invoke(wrapper: FeedCommentListWrapper?) {
        if (wrapper == null) {
            failureCallback()
            return
        }
        // Move the offset forward only while more comments remain
        if (wrapper.remain > 0) {
            // pageIndex grows by a whole page; for example, with pageSize 20 it goes from 0 to 20.
            pager.pageIndex += pager.pageSize
        }
        successCallback(wrapper)
    }
}
