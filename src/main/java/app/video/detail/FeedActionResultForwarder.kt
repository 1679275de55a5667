package app.video.detail

import com.normelix.gartalor.local.bean.FeedActionResult

/**
 * FeedActionResult forwarder - routes null/non-null results
 * to the corresponding action processors.
 */
internal class FeedActionResultForwarder(
    private val onError: () -> Unit,
    private val onSuccess: (FeedActionResult) -> Unit
) : (FeedActionResult?) -> Unit {
    /**
     * A null result counts as failure; each call runs exactly one of the two callbacks.
     */
    override fun invoke(result: FeedActionResult?) {
        if (result != null) {
            onSuccess(result)
        } else {
            onError()
        }
    }
}
