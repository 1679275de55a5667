/*
 * Passes any non-null result as is to onResult and calls onNull for null; unlike the other
 * handlers, it casts nothing.
 */
package app.feed.callback2

import app.comment.feed.NoOpLambda
import app.comment.feed.PinResultLambda

class NullableResultHandler(
    private val onNull: NoOpLambda,
    private val onResult: PinResultLambda,
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        if (result != null) onResult(result) else onNull()
    }
}
