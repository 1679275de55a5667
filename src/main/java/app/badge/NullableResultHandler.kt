/*
 * Routes an untyped payload: null calls onNull, anything else is passed unchanged to onNotNull.
 */
package app.badge

internal class NullableResultHandler(
    private val onNull: () -> Unit,
    private val onNotNull: (Any) -> Unit,
) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        if (payload == null) onNull() else onNotNull(payload)
    }
}
