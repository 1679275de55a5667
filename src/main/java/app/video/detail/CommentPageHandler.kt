/*
 * Handles a comment page result by moving the view model's shared offset forward, then passing the
 * wrapper on.
 */
package app.video.detail

import com.normelix.gartalor.local.bean.FeedCommentListWrapper

class CommentPageHandler(
    private val viewModel: VideoDetailViewModel,
    private val onHasNext: (wrapper: FeedCommentListWrapper) -> Unit,
    private val onNullOrEnd: () -> Unit
) : (FeedCommentListWrapper?) -> Unit {
    override fun invoke(wrapper: FeedCommentListWrapper?) {
        wrapper?.let {
            // offset grows by pageSize only while remain is positive, but onHasNext still runs
            // when remain is 0.
            if (it.remain > 0) {
                viewModel.offset += viewModel.pageSize
            }
            onHasNext(it)
        } ?: onNullOrEnd()
    }
}
