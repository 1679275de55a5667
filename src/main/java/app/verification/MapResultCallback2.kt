/*
 * Function object that forwards each map unchanged to the wrapped callback.
 */
package app.verification

class MapResultCallback2(
    private val callback: (HashMap<String, Any?>) -> Unit
) : (HashMap<String, Any?>) -> Unit {
    override fun invoke(map: HashMap<String, Any?>) {
        callback(map)
    }
}
