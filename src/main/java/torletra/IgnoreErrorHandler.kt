/*
 * An API error handler that reads the error message and otherwise does nothing.
 */
package torletra

import com.normelix.gartalor.net.ApiException

object IgnoreErrorHandler : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        e.errorMessage
    }
}
