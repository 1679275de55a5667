/*
 * Treats any non-null result as success and calls onSuccess. A null result calls onFailure with a
 * null exception.
 */
package app.live.callback

import com.normelix.gartalor.net.ApiException

internal class ApiResultCallbackOne(
    private val onSuccess: () -> Unit,
    private val onFailure: (ApiException?) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (result) {
            null -> onFailure(null)
            else -> onSuccess()
        }
    }
}
