/*
 * Toggles the hug state of the feed shown in a VideoDetailViews. Invoke sends the inverse of the
 * given state; on success the new hug count is broadcast over EventBus and only then the hug view
 * is updated.
 */
package app.video.comment

import app.video.detail.FeedErrorLogger
import app.video.detail.FeedHugCoroutine
import app.video.detail.FeedActionResultRouter
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.event.FeedHugUpdateEvent
import org.greenrobot.eventbus.EventBus

class HugToggleAction(private val target: VideoDetailViews) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        // active is the current state, so active = false sends HUG_POST.
        val select = !active
        target.viewModel.launchApiWithCallbacks(
            block = FeedHugCoroutine(
                target.viewModel,
                mapOf(
                    Pair("contentId", target.feedId),
                    Pair("action", if (select) "HUG_POST" else "CANCEL_HUG_POST")
                ), null
            ),
            onSuccess = FeedActionResultRouter(onError = {}) { r ->
                EventBus.getDefault().post(
                    FeedHugUpdateEvent(FeedActionData().apply {
                        // Unlike the collect and like toggles, this event carries no list position
                        // or feedId, only postId from the result.
                        postId = r.postId
                        hugCount = r.hugCount
                        hugged = if (select) 1 else 0
                    })
                )
                target.hugActionView.setActionSelect(select)
            },
            onFailure = FeedErrorLogger {}
        )
    }
}
