package app.video.detail

import com.normelix.gartalor.local.bean.FeedActionResult
import app.video.comment.LikeFailNoOp
import app.allanswers.LikeResultHandler

/**
 * FeedActionResult forwarder - routes null/non-null results
 * to the corresponding action processors.
 */
internal class FeedActionResultForwarder(
    private val onFailure: LikeFailNoOp,
    private val onSuccess: LikeResultHandler
) : (FeedActionResult?) -> Unit {
    /**
     * A null result counts as failure; each call runs exactly one of the two callbacks.
     */
    override fun invoke(result: FeedActionResult?) {
        if (result != null) {
            onSuccess(result)
        } else {
            onFailure()
        }
    }
}
