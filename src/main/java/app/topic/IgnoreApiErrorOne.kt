/*
 * Accepts an ApiException and does nothing with it, not even logging it.
 */
package app.topic

import com.normelix.gartalor.net.ApiException

object IgnoreApiErrorOne : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
    }
}
