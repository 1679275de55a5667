/*
 * Receives a page of child comments for one parent, appends it to the parent's list, refreshes
 * that row in the owner's list view, then disposes and clears the owner's pending request.
 */
package app.comment.feed

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentList
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.functions.Consumer

class CommentAppendAction(
    val parentComment: FeedCommentList,
    private val owner: CommentController,
    val position: Int
) : Consumer<List<FeedCommentDetail>> {
    override fun accept(list: List<FeedCommentDetail>) {
        MDLog.e("VideoPlay", "子评论追加数据长度:${list.size}")
        parentComment.childrenComment?.addAll(list)
        // The start index grows by childrenLocalCount, not by the size of the received list; with
        // start 0 and a local count of 10, the next start is 10.
        parentComment.childrenStartIndex += parentComment.childrenLocalCount
        owner.commentListView.replaceComment(position, parentComment)
        owner.pendingRequestAlt?.apply {
            DisposableHelper.dispose(this)
        }
        owner.pendingRequestAlt = null
    }
}
