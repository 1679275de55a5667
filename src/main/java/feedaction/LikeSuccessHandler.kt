package feedaction

import app.feed.click.LikeActionCallback
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.bean.FeedActionResult
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import org.greenrobot.eventbus.EventBus

/**
 * Applies a like or unlike that a feed list sent: the item updates itself through callback, and
 * the other lists showing the same feed are told the new state and count. The list that sent it
 * is named as the event's owner, so it skips its own event.
 */
class LikeSuccessHandler(
    private val listView: Any,
    private val feedId: String,
    private val isClick: Boolean,
    private val callback: LikeActionCallback
) : (FeedActionResult) -> Unit {
    override fun invoke(result: FeedActionResult) {
        callback(result)
        val data = FeedActionData().apply {
            feedId = this@LikeSuccessHandler.feedId
            likeCount = result.likeCount
            postId = result.postId
            liked = if (isClick) 1 else 0
        }
        EventBus.getDefault().post(FeedDetailUpdateEvent(-1, data, listView))
    }
}
