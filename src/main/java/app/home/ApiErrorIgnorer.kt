/*
 * Error handler that accepts an ApiException and does nothing with it.
 */
package app.home

import com.normelix.gartalor.net.ApiException

object ApiErrorIgnorer : (ApiException) -> Unit {

    override fun invoke(p1: ApiException) {}
}
