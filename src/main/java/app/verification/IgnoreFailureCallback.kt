/*
 * Failure callback that discards every error, null included.
 */
package app.verification

import com.normelix.gartalor.net.ApiException

object IgnoreFailureCallback : (ApiException?) -> Unit {
    override fun invoke(error: ApiException?) { /* Ignore */ }
}
