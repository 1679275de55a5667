/*
 * Applies a finished like request. It posts a FeedDetailUpdateEvent with the new like count, post
 * id and liked flag for the activity's position, optionally plays the like animation, then sets
 * the like view's selection.
 */
package app.comment.feed

import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.bean.FeedActionResult
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import app.anim3.LikeAnimationManager
import org.greenrobot.eventbus.EventBus

internal class LikeResultLambda(
    private val owner: FeedDetailActionController,
    private val animate: Boolean,
    private val liked: Boolean
) : Function1<FeedActionResult, Unit> {
    override fun invoke(result: FeedActionResult) {
        val eventBus = EventBus.getDefault()
        val position = owner.activity.position
        val actionData = FeedActionData().apply {
            feedId = owner.feedId
            likeCount = result.likeCount
            postId = result.postId
            // The qualified this reads the class's liked field, not the FeedActionData property of
            // the same name that apply puts in scope.
            liked = if (this@LikeResultLambda.liked) 1 else 0
        }
        eventBus.post(FeedDetailUpdateEvent(position, actionData))

        if (animate) {
            LikeAnimationManager
                .showLike(owner.likeActionView, liked, owner.contentData)
        }
        owner.likeActionView.setActionSelect(liked)
    }
}
