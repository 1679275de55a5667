package app.video.detail

import com.normelix.gartalor.local.bean.FeedActionResult
import app.video.comment.HugFailNoOp
import app.video.comment.HugResultHandler

/**
 * FeedActionResult router - dispatches null result to onFailure,
 * non-null to onSuccess.
 */
internal class FeedActionResultRouter(
    private val onFailure: HugFailNoOp,
    private val onSuccess: HugResultHandler
) : (FeedActionResult?) -> Unit {
    /**
     * A null result counts as failure; onSuccess only ever receives a non-null FeedActionResult.
     */
    override fun invoke(result: FeedActionResult?) {
        if (result != null) {
            onSuccess(result)
        } else {
            onFailure()
        }
    }
}
