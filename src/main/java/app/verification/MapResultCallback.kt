/*
 * Passes the result map unchanged to the wrapped onSuccess.
 */
package app.verification

class MapResultCallback(
    private val onSuccess: (HashMap<String, Any?>) -> Unit
) : (HashMap<String, Any?>) -> Unit {
    override fun invoke(map: HashMap<String, Any?>) {
        onSuccess(map)
    }
}
