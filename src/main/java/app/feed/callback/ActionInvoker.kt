/*
 * Wraps a no-argument action as a callback that takes any value. The value is discarded, and the
 * action runs on every call.
 */
package app.feed.callback

class ActionInvoker(
    private val action: () -> Unit,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        action()
    }
}
