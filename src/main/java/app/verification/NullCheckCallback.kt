/*
 * Runs the success action for any non-null data; null data invokes the failure callback with a
 * null error.
 */
package app.verification

import com.normelix.gartalor.net.ApiException

class NullCheckCallback(
    private val successAction: () -> Unit,
    private val failureCallback: (ApiException?) -> Unit
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        if (data != null) {
            successAction()
        } else {
            failureCallback(null)
        }
    }
}
