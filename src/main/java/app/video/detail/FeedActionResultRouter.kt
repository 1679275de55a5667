package app.video.detail

import com.normelix.gartalor.local.bean.FeedActionResult

/**
 * FeedActionResult router - dispatches null result to onError,
 * non-null to onSuccess.
 */
internal class FeedActionResultRouter(
    private val onError: () -> Unit,
    private val onSuccess: (FeedActionResult) -> Unit
) : (FeedActionResult?) -> Unit {
    /**
     * A null result counts as failure; onSuccess only ever receives a non-null FeedActionResult.
     */
    override fun invoke(result: FeedActionResult?) {
        if (result != null) {
            onSuccess(result)
        } else {
            onError()
        }
    }
}
