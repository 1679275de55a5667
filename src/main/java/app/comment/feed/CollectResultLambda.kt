/*
 * Applies a finished collect request. It sets the collect view's selection to the requested state,
 * then posts a FeedDetailUpdateEvent for the activity's position with the feed id, post id, new
 * collect count and collected flag.
 */
package app.comment.feed

import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.bean.FeedActionResult
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import org.greenrobot.eventbus.EventBus

internal class CollectResultLambda(
    private val owner: FeedDetailActionController,
    private val showAnimation: Boolean
) : Function1<FeedActionResult, Unit> {
    override fun invoke(result: FeedActionResult) {
        owner.collectActionView.setActionSelect(showAnimation)
        val eventBus = EventBus.getDefault()
        val position = owner.activity.position
        val actionData = FeedActionData().apply {
            feedId = owner.feedId
            collectCount = result.collectCount
            postId = result.postId
            // showAnimation holds the requested collect state here, so true maps to 1.
            collected = if (showAnimation) 1 else 0
        }
        eventBus.post(FeedDetailUpdateEvent(position, actionData))
    }
}
