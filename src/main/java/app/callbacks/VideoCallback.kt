package app.callbacks

import app.dispatch3.ListenerRegistry
import io.reactivex.functions.Consumer
import app.video.comment.CommentInputController
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedCommentListWrapper

/**
 * (The media player's video track factory, the picture selector's video-capture permission result
 * and a Flutter message reply are not kept here: those libraries keep them inside themselves, and
 * nothing in the app constructs this callback for them.)
 */
class VideoCallback(
    val kind: Int,
    val first: Any,
    val second: Any,
) : ListenerRegistry.Callback, Consumer<Any> {

    override fun accept(value: Any) {
        val controller = first as CommentInputController
        val wrapper = second as FeedCommentListWrapper
        @Suppress("UNCHECKED_CAST")
        val comments = value as List<Nothing>
        MDLog.e("VideoPlay", "追加数据长度:" + comments.size)
        controller.parentComments.addAll(comments)
        controller.commentListView.appendComments(wrapper.remain, comments)
        controller.pendingRequest?.dispose()
        controller.pendingRequest = null
    }

    override fun invoke(listener: Any) {
        when (kind) {
            0 -> (listener as FollowPageRequest).onSessionUpdate()
            else -> (listener as FollowPageRequest).onStateUpdate()
        }
    }
}
