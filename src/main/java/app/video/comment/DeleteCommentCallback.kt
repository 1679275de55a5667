/*
 * Success handler for a comment deletion. It first broadcasts a -1 count change and a list-refresh
 * request, then updates local state along one of two paths chosen by the event's showTopAction
 * flag. The flagged path drops the comment from the controller's parentComments and from the
 * adapter, then reloads the feed detail. The other path removes the child from its parent's loaded
 * children, redraws the parent row and lowers its child count.
 */
package app.video.comment

import com.galravan.photonim.imbase.utils.StringUtils
import app.video.detail.FeedDetailBindHandler
import app.video.detail.VideoDetailErrorHandler
import com.normelix.gartalor.local.bean.DeleteCommentResult
import com.normelix.gartalor.local.bean.FeedCommentDetail
import feed.CommentCountEvent
import feed.CommentListRefreshEvent
import feed.CommentLongPressEvent
import feed.ParentCommentHolder
import org.greenrobot.eventbus.EventBus

/**
 * 删除评论成功后的回调。
 *
 * 根据评论层级（顶级/子评论）分别处理：
 * - 顶级评论：从列表中移除，刷新适配器，并重新加载详情
 * - 子评论：从父评论的子评论列表中移除，更新数量，必要时发布 ParentCommentHolder 事件
 *
 * @param target CommentLongPressEvent 事件对象（包含评论详情和层级标识）
 * @param detail FeedCommentDetail 被删除的评论详情
 * @param owner CommentInputController 实例引用
 */
class DeleteCommentCallback(
    private val target: CommentLongPressEvent,
    private val detail: FeedCommentDetail,
    private val owner: CommentInputController
) : Function1<DeleteCommentResult, Unit> {

    override fun invoke(result: DeleteCommentResult) {
        EventBus.getDefault().post(CommentCountEvent(-1))
        EventBus.getDefault().post(CommentListRefreshEvent())
        if (target.showTopAction) {
            // Deleting a comment whose top flag is non-zero clears isTopInsert, so the next pin
            // from the menu skips the replacement dialog.
            if (detail.top != 0) {
                owner.isTopInsert = false
            }
            val commentId = detail.commentId
            // When the comment is not among the controller's entries, no list change happens and
            // the detail is not reloaded.
            val entry = owner.findCommentEntry(commentId)
            if (entry != null) {
                val position = entry.component2()
                owner.parentComments.removeAt(position)
                owner.commentListView.let { listView ->
                    val adapter = listView.commentListAdapter
                    val str = commentId
                    val items = adapter.items
                    var foundIndex = -1
                    // The adapter row is found by its own scan on parentComment.commentId rather
                    // than by position; an empty id or no match leaves the adapter untouched.
                    if (!StringUtils.isEmpty(str)) {
                        for ((index, item) in items.withIndex()) {
                            if (str == item.parentComment?.commentId) {
                                foundIndex = index
                                break
                            }
                        }
                    }
                    if (foundIndex >= 0) {
                        items.removeAt(foundIndex)
                        adapter.notifyItemRemoved(foundIndex)
                    }
                    // If exactly one row remains and it has view type 1, the adapter is cleared
                    // and the empty view is shown.
                    if (listView.commentListAdapter.getItemCount() == 1 &&
                        listView.commentListAdapter.getItemViewType(0) == 1
                    ) {
                        listView.commentListAdapter.setComments(null)
                        listView.emptyView.showEmpty()
                    }
                }
                owner.activity.viewModel.loadDetail(
                    owner.activity.feedId,
                    FeedDetailBindHandler(owner.activity, null),
                    VideoDetailErrorHandler(owner.activity)
                )
            }
        } else {
            val entry = owner.findCommentEntry(detail.parentCommentId)
            if (entry != null) {
                val parentComment = entry.component1()
                val position = entry.component2()
                val commentId = detail.commentId
                val children = parentComment.childrenComment
                // A missing child list or an unknown id gives -1 and skips the removal, yet the
                // count below is still lowered.
                val childIndex = children?.indexOfFirst { it.commentId == commentId } ?: -1
                if (childIndex >= 0) {
                    parentComment.childrenComment?.removeAt(childIndex)
                }
                owner.commentListView.replaceComment(position, parentComment)
                
                val originalChildrenCount = parentComment.childrenCommentCount
                parentComment.childrenCommentCount = originalChildrenCount - 1
                
                // Posts ParentCommentHolder when no children remain loaded but more exist beyond
                // childrenStartIndex; for example, a count of 5 dropping to 4 with a start index
                // of 3 posts it.
                if (parentComment.childrenComment?.isEmpty() == true && 
                    parentComment.childrenCommentCount > parentComment.childrenStartIndex) {
                    EventBus.getDefault().post(ParentCommentHolder(detail.parentCommentId))
                }
            }
        }
    }
}
