/*
 * Handles a loaded page of top-level comments for the feed detail screen. When comments are not
 * enabled and this is not a load-more call, it does one of two things. A non-empty page goes to a
 * background job that runs on primaryEngine, is observed on the main thread and is tracked in
 * pendingRequest. An empty page is appended with its remain value. In every other case it replaces
 * commentLists with the page and rebuilds the list view. Separately, the first page that arrives
 * may schedule a delayed task on the comment list, guarded by unusedFlag.
 */
package na

import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.local.bean.FeedCommentListWrapper
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import app.callbacks.ChatActionHandler
import app.callbacks.ResultDispatcher
import app.dispatch4.ListenerAdapter
import app.tasks.TaskRunnable
import app.binding3.FeedCommentBinding
import startup.ProcessorRegistry
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler
import observers.ConsumerObserver
import io.reactivex.internal.operators.observable.ObservableCreate as CallableSingle
import com.galravan.photonim.imbase.utils.StringUtils

class CommentListUpdater(
    private val isRefresh: Boolean,
    private val activity: FeedDetailActivity,
    private val isLoadingMore: Boolean
) : (FeedCommentListWrapper) -> Unit {
    override fun invoke(wrapper: FeedCommentListWrapper) {

        // A refresh turns load-more back on before the page is handled; ClearCommentLoadingAction
        // is the call that turns it off.
        if (isRefresh) {
            activity.commentController.setLoadMoreEnabled(true)
        }

        // hasSelectedPoll is read up front but used only in the replacing branch, as the adapter's
        // highlighted flag.
        var flag = activity.hasSelectedPoll
        var actionController = activity.commentController
        var commentEnabled = actionController.isCommentEnabled
        // The incremental path needs both isCommentEnabled and isLoadingMore to be false; any
        // other combination rebuilds the list.
        if (!commentEnabled && !isLoadingMore) {
            var pendingRequest = actionController.pendingRequest
            // While an earlier job is still tracked, this page is dropped entirely.
            if (pendingRequest == null) {
                var lists = wrapper.lists
                if (!lists.isNullOrEmpty()) {
                    var processCommentListObservable = CallableSingle(
                        ResultDispatcher(
                            5,
                            actionController,
                            lists
                        )
                    )
                    var singleSubscribeOnScheduler = processCommentListObservable
                        .subscribeOn(ProcessorRegistry.primaryEngine)
                    var observeOnMainThread = singleSubscribeOnScheduler
                        .observeOn(MainThreadScheduler.mainThread())
                    var observerAction = ChatActionHandler(10, actionController, wrapper)
                    var observerError = ListenerAdapter(
                        10,
                        actionController
                    )
                    var singleObserver = ConsumerObserver(observerAction, observerError)

                    observeOnMainThread.subscribe(singleObserver)
                    // The observer is saved after subscribing, so the null check above turns away
                    // later pages while this one is tracked.
                    actionController.pendingRequest = singleObserver
                } else {
                    // When the page has no items, no job starts, but the view still gets remain
                    // through appendComments.
                    var commentListView = actionController.commentListView
                    commentListView.appendComments(wrapper.remain, emptyList())
                }
            }
        } else {
            // Replace the whole list with the freshly loaded page
            var commentLists = actionController.commentLists
            commentLists.clear()
            // The flag is reset here, so a later call that is not a load-more call takes the
            // incremental path.
            actionController.isCommentEnabled = false
            var listsFirst = wrapper.lists
            if (listsFirst != null) {
                var firstItem = if (listsFirst.isNotEmpty()) {
                    listsFirst[0]
                } else {
                    null
                }

                // An empty page gives false, and a first item without parentComment gives true.
                // Otherwise the result is true only for a non-zero top, e.g. top = 1 gives true
                // and top = 0 gives false. A null list leaves hasTopComment unchanged.
                var hasTopComment = if (firstItem == null) {
                    false
                } else {
                    var parentComment = firstItem.parentComment
                    if (parentComment != null) {
                        parentComment.top != 0
                    } else {
                        true
                    }
                }
                actionController.hasTopComment = hasTopComment
            }
            var lists = wrapper.lists
            if (lists != null) {
                for (comment in lists) {
                    commentLists.add(comment)
                }
            }

            var commentListView = actionController.commentListView
            commentListView.recyclerView.scrollToPosition(0)
            commentListView.commentData = commentLists
            // pageIndex takes the same remain value that decides the end footer below.
            commentListView.pageIndex = wrapper.remain

            var commentAdapter = commentListView.commentListAdapter
            commentAdapter.highlighted = flag
            // For an empty result, setComments is not called; only the empty state is shown.
            if (commentLists.isEmpty()) {
                commentListView.showEmptyState()
            } else {
                commentListView.emptyView.hide()
                commentAdapter.setComments(commentLists)
                // When remain is 0, a footer item with isEndView set is added after the comments.
                if (wrapper.remain == 0) {
                    var items = commentAdapter.items
                    items.add(FeedCommentList().apply {
                        isEndView = true
                    })
                    // The footer is added straight to items after setComments, so the adapter is
                    // notified again by hand.
                    commentAdapter.notifyDataSetChanged()
                }
            }
        }

        // Runs only for the first page that arrives
        if (!activity.unusedFlag) {
            // The flag is set before the list check, so even an empty first page uses up this
            // one-time step.
            activity.unusedFlag = true
            var lists = wrapper.lists
            if (!lists.isNullOrEmpty()) {
                var topContentId = activity.topContentId
                // The task is posted 400 ms later when topContentId is non-empty or
                // scrollToComment is set.
                if (StringUtils.isEmpty(
                        topContentId
                    ).not() || activity.scrollToComment
                ) {
                    ((activity.viewBinding as FeedCommentBinding).commentList.postDelayed(
                        TaskRunnable(
                            4,
                            activity
                        ), 400L
                    ))
                }
            }
        }

    }
}
