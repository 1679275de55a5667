/*
 * Routes a possibly null FeedActionResult. A non-null result goes to onResult and null triggers
 * onEmpty, so exactly one of them runs per call.
 */
package app.feed.callback

import com.normelix.gartalor.local.bean.FeedActionResult

class FeedActionResultDispatcher(
    private val onEmpty: () -> Unit,
    private val onResult: (FeedActionResult) -> Unit,
) : (FeedActionResult?) -> Unit {

    override fun invoke(data: FeedActionResult?) {
        if (data != null) {
            onResult.invoke(data)
        } else {
            onEmpty.invoke()
        }
    }
}
