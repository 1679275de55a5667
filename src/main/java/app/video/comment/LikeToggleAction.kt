/*
 * Toggles the like state of the feed shown in a VideoDetailViews. Invoke requests the inverse of
 * the given state and, after success, posts a detail update with the list position before updating
 * the like view; failures only log.
 */
package app.video.comment

import app.video.detail.FeedActionResultForwarder
import app.video.detail.FeedLikeCoroutine
import app.video.detail.ReplyErrorLogger
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import org.greenrobot.eventbus.EventBus

class LikeToggleAction(private val target: VideoDetailViews) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        // The argument is the current state: active = true sends CANCEL_LIKE_POST and leaves the
        // view unselected.
        val select = !active
        target.viewModel.launchApiWithCallbacks(
            block = FeedLikeCoroutine(
                target.viewModel,
                mapOf(
                    Pair("contentId", target.feedId),
                    Pair("action", if (select) "LIKE_POST" else "CANCEL_LIKE_POST")
                ), null
            ),
            onSuccess = FeedActionResultForwarder(onError = {}) { r ->
                EventBus.getDefault().post(
                    FeedDetailUpdateEvent(
                        target.activity.position,
                        FeedActionData().apply {
                            // feedId comes from the views, while likeCount and postId come from
                            // the server result and liked from the requested state.
                            feedId = target.feedId
                            likeCount = r.likeCount
                            postId = r.postId
                            liked = if (select) 1 else 0
                        }
                    )
                )
                target.likeActionView.setActionSelect(select)
            },
            onFailure = ReplyErrorLogger {}
        )
    }
}
