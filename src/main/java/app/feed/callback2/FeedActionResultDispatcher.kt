/*
 * Routes a nullable FeedActionResult: a present result is passed to successCallback, and a null
 * result triggers failureCallback instead.
 */
package app.feed.callback2

import com.normelix.gartalor.local.bean.FeedActionResult

internal class FeedActionResultDispatcher(
    private val failureCallback: Function0<Unit>,
    private val successCallback: Function1<FeedActionResult, Unit>
) : Function1<FeedActionResult?, Unit> {

    override fun invoke(result: FeedActionResult?) {
        if (result != null) successCallback(result) else failureCallback()
    }
}
