/*
 * Passes an API error, which may be null, straight to the wrapped handler.
 */
package app.feed.click

import com.normelix.gartalor.net.ApiException

class ErrorForwarder(
    private val onError: (ApiException?) -> Unit,
) : Function1<ApiException?, Unit> {

    override fun invoke(e: ApiException?) {
        onError.invoke(e)
    }
}
