/*
 * Forwards a first-comment result to onSuccess when present, and reports a null result through
 * onError with no exception.
 */
package app.feed.callback2

import com.normelix.gartalor.local.bean.FirstCommentData
import com.normelix.gartalor.net.ApiException

class FirstCommentHandler(
    private val onSuccess: (FirstCommentData) -> Unit,
    private val onError: (ApiException?) -> Unit
) : (FirstCommentData?) -> Unit {
    override fun invoke(data: FirstCommentData?) {
        if (data != null) onSuccess(data) else onError(null)
    }
}
