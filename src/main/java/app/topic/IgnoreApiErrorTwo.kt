/*
 * Accepts an ApiException and discards it without logging or any other effect.
 */
package app.topic

import com.normelix.gartalor.net.ApiException

object IgnoreApiErrorTwo : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
    }
}
