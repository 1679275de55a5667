/*
 * Error callback that accepts a possibly null API exception and does nothing with it.
 */
package app.live.action

import com.normelix.gartalor.net.ApiException

internal object ApiErrorIgnoreHandler : (ApiException?) -> Unit {
    override fun invoke(exception: ApiException?) {
    }
}
