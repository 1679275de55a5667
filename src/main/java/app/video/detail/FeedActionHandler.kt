/*
 * Passes a non-null FeedActionResult to onResult and turns a null result into a call to onEmpty.
 */
package app.video.detail

import com.normelix.gartalor.local.bean.FeedActionResult

class FeedActionHandler(private val onEmpty: () -> Unit, private val onResult: (t: FeedActionResult) -> Unit) : Function1<FeedActionResult?, Unit> {

    override fun invoke(t: FeedActionResult?) {
        if (t != null) {
            onResult(t)
        } else {
            onEmpty()
        }
    }
}
