/*
 * Handles a successful comment deletion: it posts a -1 count to the feed detail, then posts the
 * server's post id and comment count. The event's showTopAction chooses the path. A top-level
 * comment is removed from the controller's commentLists and from the adapter, and the feed detail
 * reloads. A reply is removed from its parent entry, and the parent row is redrawn.
 */
package app.comment.feed

import com.normelix.gartalor.local.bean.DeleteCommentResult
import com.normelix.gartalor.local.bean.FeedCommentDetail
import feed.CommentCountEvent
import feed.CommentLongPressEvent
import feed.ParentCommentHolder
import feed.PostIdIndex
import org.greenrobot.eventbus.EventBus

/**
 * 删除评论成功后的处理 lambda
 *
 * 更新评论数量、通知 EventBus、从列表中移除已删除评论
 */
class DeleteCommentCallback(
    private val controller: CommentController,
    private val commentEvent: CommentLongPressEvent,
    private val commentDetail: FeedCommentDetail
) : (DeleteCommentResult) -> Unit {

    override fun invoke(result: DeleteCommentResult) {
        controller.updateCommentCount(-1)

        EventBus.getDefault().post(
            PostIdIndex(result.postId, result.commentCount)
        )

        // showTopAction marks a top-level comment; when it is false, the deleted comment is
        // treated as a reply.
        if (commentEvent.showTopAction) {
            if (commentDetail.top != 0) {
                controller.hasTopComment = false
            }
            val entry = controller.findCommentEntry(commentDetail.commentId)
            if (entry != null) {
                // The commentLists index and the adapter position are found separately; the
                // adapter is scanned by parent comment id, and a blank id skips adapter removal.
                controller.commentLists.removeAt(entry.second)
                val deletedId = commentDetail.commentId
                val currentAdapter = controller.commentListView.commentListAdapter
                var removeIndex = -1

                if (!deletedId.isBlank()) {
                    var index = 0
                    for (comment in currentAdapter.items) {
                        if (deletedId == comment.parentComment?.commentId) {
                            removeIndex = index
                            break
                        }
                        index++
                    }
                }

                if (removeIndex >= 0) {
                    currentAdapter.items.removeAt(removeIndex)
                    currentAdapter.notifyItemRemoved(removeIndex)
                }

                // When one item is left and its view type is 1, the empty state is shown.
                if (controller.commentListView.commentListAdapter.itemCount == 1) {
                    val viewType =
                        controller.commentListView.commentListAdapter
                            .getItemViewType(0)
                    if (viewType == 1) {
                        controller.commentListView.showEmptyState()
                    }
                }

                controller.activity.loadFeedDetail(null)
            }
        } else {
            // A reply whose parent is not loaded changes nothing locally and posts no
            // CommentCountEvent, although the count update and PostIdIndex above were already
            // sent.
            val entry = controller.findCommentEntry(commentDetail.parentCommentId)
            if (entry != null) {
                val parentEntry = entry.first
                val parentIndex = entry.second
                val deletedId = commentDetail.commentId

                var childIndex = -1
                if (parentEntry.childrenComment != null) {
                    val children = parentEntry.childrenComment
                    for (i in children!!.indices) {
                        if (deletedId == children[i].commentId) {
                            childIndex = i
                            break
                        }
                    }
                }

                if (childIndex >= 0 && parentEntry.childrenComment != null) {
                    parentEntry.childrenComment!!.removeAt(childIndex)
                }

                controller.commentListView.replaceComment(parentIndex, parentEntry)
                parentEntry.childrenCommentCount = parentEntry.childrenCommentCount - 1

                // For example, with 5 replies counted after the decrement, childrenStartIndex 3
                // and no loaded replies left, a ParentCommentHolder for the parent is posted.
                if (parentEntry.childrenComment != null &&
                    parentEntry.childrenComment!!.isEmpty() &&
                    parentEntry.childrenCommentCount > parentEntry.childrenStartIndex
                ) {
                    EventBus.getDefault().post(
                        ParentCommentHolder(commentDetail.parentCommentId)
                    )
                }

                EventBus.getDefault().post(CommentCountEvent(-1))
            }
        }
    }
}
