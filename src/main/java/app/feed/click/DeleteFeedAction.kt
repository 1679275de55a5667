/*
 * Builds a FeedActionData for one feed id and posts it on the default EventBus, paired with the
 * item view's list position so subscribers know which row it is.
 */
package app.feed.click

import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView
import org.greenrobot.eventbus.EventBus

/**
 * Asks listeners to remove the feed by posting isDeleted = true.
 */
class DeleteFeedAction(
    private val feedView: FeedNormalItemView,
    private val feedId: String,
) : Function0<Unit> {

    override fun invoke() {
        val f = feedView
        // The position is read when the action runs, not when it is built, so it matches where the
        // item sits once delete is chosen.
        val position = f.positon
        val actionData = FeedActionData().apply {
            this.feedId = this@DeleteFeedAction.feedId
            this.isDeleted = true
        }
        EventBus.getDefault().post(FeedDetailUpdateEvent(position, actionData))
    }
}
