/*
 * Discards any ApiResponse, null included, so callers can pass a callback that does nothing.
 */
package app.home

import com.normelix.gartalor.net.ApiResponse

object NoOpResponseHandler : (ApiResponse<*>?) -> Unit {

    override fun invoke(p1: ApiResponse<*>?) {}
}
