/*
 * Sends a non-null value to onHasValue and sends null to onNullOrEnd instead.
 */
package app.video.detail

class OptionalResultHandler(
    private val onNullOrEnd: () -> Unit,
    private val onHasValue: (value: Any) -> Unit
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        value?.let(onHasValue) ?: onNullOrEnd()
    }
}
