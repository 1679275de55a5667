/*
 * Posts the feed-deleted notice through FeedDetailActivity.postFeedDeleted, then queues a
 * DeferredTask on the binding's layout to run 500 ms later.
 */
package na

import app.binding3.FeedCommentBinding
import app.callbacks.DeferredTask
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity

class DelayedRefreshAction(
    private val activity: FeedDetailActivity
) : () -> Unit {
    override fun invoke() {
        FeedDetailActivity.postFeedDeleted(activity)
        var binding = activity.viewBinding as FeedCommentBinding
        var runnable = DeferredTask(6, activity)
        binding.layout.postDelayed(runnable, 500L)
    }
}
