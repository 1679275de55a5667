/*
 * Adapts a no-argument action into a one-argument callback and ignores whatever data is passed in.
 */
package app.feed.callback

internal class ActionCallbackInvoker(
    private val action: () -> Unit,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        action()
    }
}
