/*
 * Sends a non-null result to onResult and calls onEmpty for null. Each invocation fires exactly
 * one of the two callbacks.
 */
package app.feed.callback

import com.normelix.gartalor.local.bean.FeedActionResult

class FeedActionResultRouter(
    private val onEmpty: () -> Unit,
    private val onResult: (FeedActionResult) -> Unit,
) : (FeedActionResult?) -> Unit {

    override fun invoke(result: FeedActionResult?) {
        if (result != null) {
            onResult.invoke(result)
        } else {
            onEmpty.invoke()
        }
    }
}
