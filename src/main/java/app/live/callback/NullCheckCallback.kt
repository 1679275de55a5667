/*
 * Routes a nullable result: any non-null value runs the success callback, and null calls the
 * failure callback with a null ApiException.
 */
package app.live.callback

import com.normelix.gartalor.net.ApiException

class NullCheckCallback(
    private val successCallback: () -> Unit,
    private val failCallback: (ApiException?) -> Unit
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        if (value != null) {
            successCallback()
        } else {
            failCallback(null)
        }
    }
}
