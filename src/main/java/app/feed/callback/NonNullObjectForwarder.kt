/*
 * Forwards data to onObject only when it is non-null; null input is dropped silently.
 */
package app.feed.callback

internal class NonNullObjectForwarder(
    private val onObject: (Any) -> Unit,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        if (data != null) {
            onObject.invoke(data)
        }
    }
}
