/*
 * Error callback that accepts a possibly null API exception and ignores it.
 */
package app.live.action

import com.normelix.gartalor.net.ApiException

internal object ApiErrorNoOpHandler : (ApiException?) -> Unit {
    override fun invoke(exception: ApiException?) {
    }
}
