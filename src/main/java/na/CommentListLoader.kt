/*
 * Takes a page of sub-comments for one parent comment and starts at most one background job for it
 * at a time. The job's producer is an ActionDispatcher built from the parent's entry list and the
 * new items. It is subscribed on ProcessorRegistry.primaryEngine and observed on the main thread.
 * Results go to CommentAppendAction and errors go to CompositeListener. The observer is kept in
 * pendingRequestAlt, which is the value checked on entry.
 */
package na

import com.normelix.gartalor.local.bean.CommentDetailSubList
import com.normelix.gartalor.local.bean.FeedCommentDetail
import io.reactivex.ObservableOnSubscribe
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import app.callbacks.ActionDispatcher
import app.comment.feed.CommentAppendAction
import app.dispatch4.CompositeListener
import startup.ProcessorRegistry
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler
import observers.ConsumerObserver
import io.reactivex.internal.operators.observable.ObservableCreate as CallableSingle

class CommentListLoader(
    private val activity: FeedDetailActivity,
    private val parentCommentId: String
) : (CommentDetailSubList) -> Unit {
    override fun invoke(detailSubList: CommentDetailSubList) {
        var actionController = activity.commentController
        var lists = detailSubList.lists
        val pendingRequestAlt = actionController.pendingRequestAlt
        // Only one sub-comment request runs at a time
        if (pendingRequestAlt == null) {
            // An empty or null page returns before any lookup, so no job starts and
            // pendingRequestAlt is left unchanged.
            if (lists.isNullOrEmpty()) return
            // A parent that findCommentEntry cannot find also ends the call quietly; the pair's
            // two parts both go to CommentAppendAction.
            var entry = actionController.findCommentEntry(parentCommentId)
            if (entry == null) return
            var list = entry.first
            var int = entry.second


            // The cast only changes the static type that ObservableCreate requires.
            @Suppress("UNCHECKED_CAST")
            var listObservable = CallableSingle(ActionDispatcher(6, list, lists) as ObservableOnSubscribe<List<FeedCommentDetail>>)
            var singleSubscribeOnScheduler = listObservable
                .subscribeOn(ProcessorRegistry.primaryEngine)
            var singleObserveOnMainThread = singleSubscribeOnScheduler
                .observeOn(MainThreadScheduler.mainThread())

            var singleObserverAction = CommentAppendAction(list, actionController, int)
            var singleObserverErrorAction = CompositeListener(
                12,
                actionController
            )
            var singleObserver = ConsumerObserver(singleObserverAction, singleObserverErrorAction)

            singleObserveOnMainThread.subscribe(singleObserver)

            // The observer is stored after subscribing, so later pages see a non-null value and
            // are ignored.
            actionController.pendingRequestAlt = singleObserver
        }

    }
}
