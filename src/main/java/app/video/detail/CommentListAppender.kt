/*
 * Appends a page of child replies under an existing parent comment on the video detail screen. The
 * merge runs in an RxJava observable on ProcessorRegistry.primaryEngine, and its result comes back
 * on the Android main thread to ChildCommentAppendCallback, with errors going to
 * MultiDispatchListener. The controller's pendingTask keeps the observer and gates further
 * appends.
 */
package app.video.detail

import app.callbacks.PublishCallback
import com.normelix.gartalor.local.bean.CommentDetailSubList
import com.normelix.gartalor.ui.video.VideoDetailActivity
import app.dispatch.MultiDispatchListener
import io.reactivex.android.schedulers.AndroidSchedulers
import observers.ConsumerObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import startup.ProcessorRegistry
import app.video.comment.ChildCommentAppendCallback

/**
 * Callback for appending child comments.
 * Builds an observable chain that finds the parent comment entry and appends the replies to it,
 * and keeps the observer as the controller's pending task.
 */
internal class CommentListAppender(
    private val activity: VideoDetailActivity,
    private val parentCommentId: String
) : (CommentDetailSubList) -> Unit {
    override fun invoke(list: CommentDetailSubList) {
        val controller = activity.commentController
        val commentId = parentCommentId
        // Nothing happens while an earlier append is still stored in pendingTask, or when the page
        // has no replies because lists is null or empty.
        if (controller.pendingTask == null && !list.lists.isNullOrEmpty()) {
            // 指定parentComment
            val commentEntry = controller.findCommentEntry(commentId)
            // If the parent id is not found among the loaded comments, the page is dropped.
            if (commentEntry != null) {

                val commentList = commentEntry.first
                val position = commentEntry.second
                val task = PublishCallback(10, commentList, list.lists)
                val source = ObservableCreate(task)
                val subscribed = source.subscribeOn(ProcessorRegistry.primaryEngine)
                val observed = subscribed.observeOn(AndroidSchedulers.mainThread())
                val onSuccess = ChildCommentAppendCallback(commentList, controller, position)
                val onError = MultiDispatchListener(18, controller)
                val observer = ConsumerObserver(onSuccess, onError)
                observed.subscribe(observer)
                // Storing the observer makes later calls return early until pendingTask is null
                // again.
                controller.pendingTask = observer

            }
        }
    }
}
