/*
 * Casts the result to Boolean?: null calls onNull, true or false goes to onSuccess, and any
 * non-Boolean result throws ClassCastException at the cast.
 */
package app.feed.callback2

import app.click.DeleteSuccessCallback
import app.click.NoOpAction

class BooleanResultHandler(
    private val onNull: NoOpAction,
    private val onSuccess: DeleteSuccessCallback
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (val flag = result as Boolean?) {
            null -> {
                onNull()
            }
            else -> {
                onSuccess(flag)
            }
        }
    }
}
