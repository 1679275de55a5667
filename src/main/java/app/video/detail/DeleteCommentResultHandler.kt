/*
 * Splits a nullable delete-comment result. A non-null result goes to the DeleteCommentCallback,
 * while null calls the EmptyFailureAction with no arguments. Exactly one of the two runs on each
 * call.
 */
package app.video.detail

import com.normelix.gartalor.local.bean.DeleteCommentResult
import app.video.comment.DeleteCommentCallback
import app.video.comment.EmptyFailureAction

/**
 * Routes a delete-comment result: non-null to onSuccess, null to onFailure.
 */
internal class DeleteCommentResultHandler(
    private val onFailure: EmptyFailureAction,
    private val onSuccess: DeleteCommentCallback
) : (DeleteCommentResult?) -> Unit {
    override fun invoke(result: DeleteCommentResult?) {
        if (result != null) {
            onSuccess(result)
        } else {
            onFailure()
        }
    }
}
