/*
 * Consumer that appends a loaded page of child comments to their parent, advances the parent's
 * paging index, redraws the parent's row at position and finally disposes and clears the
 * controller's pending task.
 */
package app.video.comment

import io.reactivex.functions.Consumer
import io.reactivex.internal.disposables.DisposableHelper
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentList

/**
 * 加载子评论后追加数据的回调。
 *
 * 将返回的子评论列表追加到父评论中，并替换列表中对应位置的数据。
 *
 * @param parentComment 父评论对象
 * @param owner CommentInputController 实例引用
 * @param position 父评论在列表中的位置
 */
class ChildCommentAppendCallback(
    private val parentComment: FeedCommentList,
    private val owner: CommentInputController,
    private val position: Int
) : Consumer<Any> {

    override fun accept(data: Any) {
        val childComments = data as List<FeedCommentDetail>
        MDLog.e("VideoPlay", "子评论追加数据长度:${childComments.size}")
        parentComment.childrenComment?.addAll(childComments)
        // The start index moves forward by the local page size: for example, start 10 with
        // childrenLocalCount 10 becomes 20.
        parentComment.childrenStartIndex =
            parentComment.childrenStartIndex + parentComment.childrenLocalCount
        owner.commentListView.replaceComment(position, parentComment)
        owner.pendingTask?.let { DisposableHelper.dispose(it) }
        owner.pendingTask = null
    }
}
