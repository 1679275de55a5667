/*
 * Toggles the collected state of the feed shown in a VideoDetailViews. Each invoke sends the
 * inverse of the given state to the server, and only on success updates the collect view and
 * broadcasts the new count over EventBus; failures are logged and leave the view unchanged.
 */
package app.video.comment

import app.video.detail.FeedActionErrorLogger
import app.video.detail.FeedActionResultDispatcher
import app.video.detail.FeedCollectCoroutine
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import org.greenrobot.eventbus.EventBus

class CollectToggleAction(private val target: VideoDetailViews) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        // The argument is the current state, so the request asks for its inverse: active = true
        // sends CANCEL_COLLECT_POST and later marks the view unselected.
        val select = !active
        target.viewModel.launchApiWithCallbacks(
            block = FeedCollectCoroutine(
                target.viewModel,
                mapOf(
                    Pair("contentId", target.feedId),
                    Pair("action", if (select) "COLLECT_POST" else "CANCEL_COLLECT_POST")
                ), null
            ),
            onSuccess = FeedActionResultDispatcher(onError = {}) { r ->
                target.collectActionView.setActionSelect(select)
                EventBus.getDefault().post(
                    FeedDetailUpdateEvent(
                        target.activity.position,
                        FeedActionData().apply {
                            feedId = target.feedId
                            collectCount = r.collectCount
                            postId = r.postId
                            // collected comes from the requested state, while collectCount and
                            // postId come from the server result.
                            collected = if (select) 1 else 0
                        }
                    )
                )
            },
            onFailure = FeedActionErrorLogger {}
        )
    }
}
