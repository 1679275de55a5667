/*
 * Casts the result to DeleteCommentResult and passes it to onSuccess when present, otherwise calls
 * onNull; a result of any other type fails the cast.
 */
package app.feed.callback2

import app.comment.feed.DeleteCommentCallback
import app.comment.feed.NoOpCallback
import com.normelix.gartalor.local.bean.DeleteCommentResult

class DeleteCommentHandler(
    private val onNull: NoOpCallback,
    private val onSuccess: DeleteCommentCallback
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val deleteResult = result as DeleteCommentResult?
        if (deleteResult != null) {
            onSuccess(deleteResult)
        } else {
            onNull()
        }
    }
}
