/*
 * Adapts a failure callback to a function object, forwarding each error, including null,
 * unchanged.
 */
package app.verification

import com.normelix.gartalor.net.ApiException

class ApiFailureForwarder(
    private val failureCallback: (ApiException?) -> Unit
) : (ApiException?) -> Unit {
    override fun invoke(error: ApiException?) {
        failureCallback(error)
    }
}
