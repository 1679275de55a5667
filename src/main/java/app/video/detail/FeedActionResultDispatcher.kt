package app.video.detail

import com.normelix.gartalor.local.bean.FeedActionResult
import app.video.comment.CollectFailNoOp
import app.video.comment.CollectResultHandler

/**
 * FeedActionResult dispatcher - routes null to onFailure,
 * non-null to onSuccess.
 */
internal class FeedActionResultDispatcher(
    private val onFailure: CollectFailNoOp,
    private val onSuccess: CollectResultHandler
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
