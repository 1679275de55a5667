/*
 * Applies a successful like or unlike. It posts a FeedDetailUpdateEvent with the new count and
 * state for the activity's list position, plays the like animation when asked, and then sets the
 * like view's selection.
 */
package app.allanswers

import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.bean.FeedActionResult
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import app.anim3.LikeAnimationManager
import org.greenrobot.eventbus.EventBus

class LikeResultHandler(
    private val owner: AnswerDetailController,
    private val shouldAnimate: Boolean,
    private val isLiked: Boolean
) : (FeedActionResult) -> Unit {
    override fun invoke(result: FeedActionResult) {
        EventBus.getDefault().post(
            FeedDetailUpdateEvent(
                owner.activity.position,
                FeedActionData().apply {
                    feedId = owner.activity.topicId
                    likeCount = result.likeCount
                    postId = result.postId
                    // The liked flag is sent as 1 or 0, taken from the requested state rather than
                    // from the server result.
                    liked = if (isLiked) 1 else 0
                }
            )
        )
        if (shouldAnimate) {
            LikeAnimationManager.showLike(owner.likeActionView, isLiked, owner.contentData)
        }
        owner.likeActionView.setActionSelect(isLiked)
    }
}
