/*
 * Sends a feed's new status and share mode as a form request through the binding's view model,
 * using UpdateFeedVisibilityCoroutine. On success it runs StatusEventPoster through ActionInvoker.
 */
package app.feed.click

import app.feed.callback.ActionInvoker
import app.feed.callback.ApiErrorLogWithSecondaryAction
import app.feed.callback.UpdateFeedVisibilityCoroutine
import app.binding3.FeedDetailBindingBase
import com.normelix.gartalor.local.bean.FeedDetail

class StatusUpdateHandler(
    private val binding: FeedDetailBindingBase,
    private val feedId: String,
    private val feedDetail: FeedDetail,
) : Function3<Int, Boolean, Int, Unit> {

    override fun invoke(status: Int, shareMode: Boolean, mode: Int) {
        // Without a view model the call returns and no request is sent.
        val vm = binding.mUser ?: return

        // Build params
        val params = okhttp3.FormBody.Builder().apply {
            add("postId", feedId)
            add("status", status.toString())
            add("shareMode", shareMode.toString())
        }.build()

        // Callbacks
        val successCb = StatusEventPoster(
            mode,
            feedId,
            feedDetail
        )

        // Failures are logged with an empty follow-up task.
        val errorCb = ApiErrorLogWithSecondaryAction(NoOpTask)

        // Launch
        vm.launchApiWithCallbacks(
            block = UpdateFeedVisibilityCoroutine(vm, params, null),
            onSuccess = ActionInvoker(successCb),
            onFailure = errorCb,
        )
    }
}
