/*
 * Ignores its argument and runs the action if one was given; a null action makes the call do
 * nothing.
 */
package app.feed.callback

internal class NullableActionInvoker(
    private val action: (() -> Unit)?,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        action?.invoke()
    }
}
