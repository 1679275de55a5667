/*
 * Handles one page from the my-comment loader: a non-null page updates the loader's offset and
 * total count before reaching onSuccess, and null goes to onFailure.
 */
package app.mycomment

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FeedCommentDetail

/**
 * Dispatches my-comment pagination results while updating the loader offset.
 */
class CommentPageHandler(
    private val pager: MyCommentPagingLoader,
    private val onSuccess: (CommonListWrapper<FeedCommentDetail>) -> Unit,
    private val onFailure: () -> Unit,
) : (CommonListWrapper<FeedCommentDetail>?) -> Unit {
    override fun invoke(page: CommonListWrapper<FeedCommentDetail>?) {
        if (page != null) {
            // The offset moves only while items remain: offset 0, pageSize 20 and remain 5 give
            // 20, while remain 0 leaves it unchanged.
            if (page.remain > 0) {
                pager.offset += pager.pageSize
            }
            pager.totalCount = page.totalCnt
            onSuccess(page)
        } else {
            onFailure()
        }
    }
}
