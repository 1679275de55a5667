/*
 * Applies a loaded page of top-level comments to the video detail comment list. When the
 * controller's isEnabled flag is set, the page replaces the whole list and scrolls back to the
 * top. Otherwise the page is merged on ProcessorRegistry.primaryEngine and handed back on the main
 * thread to VideoCallback, and the observer is kept in pendingRequest.
 */
package app.video.detail

import app.callbacks.ChatActionHandler
import app.callbacks.VideoCallback
import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.local.bean.FeedCommentListWrapper
import com.normelix.gartalor.ui.video.VideoDetailActivity
import app.dispatch4.SwitchingCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import observers.ConsumerObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import startup.ProcessorRegistry

/**
 * Callback for comment list data.
 * Refreshes the comment list UI after loading.
 */
internal class CommentListRefresher(
    private val activity: VideoDetailActivity,
    private val refresh: Boolean
) : (FeedCommentListWrapper) -> Unit {
    override fun invoke(wrapper: FeedCommentListWrapper) {
        if (refresh) {
            activity.commentController.setLoadMoreEnabled(true)
        }
        val controller = activity.commentController
        // isEnabled marks a reset. It is cleared here, so only the first page after it is set
        // replaces the list, and later pages take the append branch.
        if (controller.isEnabled) {
            // 重置
            val comments = controller.parentComments
            comments.clear()
            controller.isEnabled = false
            val lists = wrapper.lists
            if (lists != null) {
                // isTopInsert is true when the first entry's parent comment has a top value other
                // than 0, and also when that parentComment is null. An empty list gives false, and
                // a null list leaves the flag unchanged.
                controller.isTopInsert = lists.isNotEmpty() && lists[0].parentComment?.top != 0
            }
            val allLists = wrapper.lists
            if (allLists != null) {
                for (comment in allLists) {
                    comments.add(comment)
                }
            }
            val commentListView = controller.commentListView
            commentListView.recyclerView.scrollToPosition(0)
            val commentList = controller.commentListView
            val remain = wrapper.remain
            commentList.commentData = comments
            commentList.pageIndex = remain
            if (comments.isEmpty()) {
                commentList.commentListAdapter.setComments(null)
                commentList.emptyView.showEmpty()
            } else {
                commentList.emptyView.hide()
                commentList.commentListAdapter.setComments(comments)
                // A remain of 0 means no more pages. With 3 comments, the adapter ends up with 4
                // items, and the last one is an end marker.
                if (remain == 0) {
                    commentList.commentListAdapter.items.add(FeedCommentList().apply { isEndView = true })
                    commentList.commentListAdapter.notifyDataSetChanged()
                }
            }
        } else {
            // While an earlier merge observer is stored in pendingRequest, this page is ignored.
            if (controller.pendingRequest != null) {
                return
            }
            val lists = wrapper.lists
            if (lists.isNullOrEmpty()) {
                // An empty page still passes its remain count to appendComments, with no new
                // comments.
                controller.commentListView.appendComments(wrapper.remain, emptyList())
            } else {
                val task = ChatActionHandler(12, controller, lists)
                val source = ObservableCreate(task)
                val subscribed = source.subscribeOn(ProcessorRegistry.primaryEngine)
                val observed = subscribed.observeOn(AndroidSchedulers.mainThread())
                val onSuccess = VideoCallback(3, controller, wrapper)
                val onError = SwitchingCallback(15, controller)
                val observer = ConsumerObserver(onSuccess, onError)
                observed.subscribe(observer)
                controller.pendingRequest = observer
            }
        }
    }
}
