/*
 * Splits a nullable FeedActionResult between two callbacks: a non-null result goes to
 * successCallback, and null calls failureCallback with no argument.
 */
package app.feed.callback2

import com.normelix.gartalor.local.bean.FeedActionResult

internal class FeedActionResultConsumer(
    private val failureCallback: Function0<Unit>,
    private val successCallback: Function1<FeedActionResult, Unit>
) : Function1<FeedActionResult?, Unit> {

    override fun invoke(result: FeedActionResult?) {
        if (result != null) successCallback(result) else failureCallback()
    }
}
