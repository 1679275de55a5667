/*
 * Swallows any ApiException passed to it, so invoking it has no effect.
 */
package app.home

import com.normelix.gartalor.net.ApiException

object IgnoringApiErrorHandler : (ApiException) -> Unit {

    override fun invoke(p1: ApiException) {}
}
