package app.video.detail

import com.normelix.gartalor.net.ApiException

/**
 * ApiException forwarder - passes exception to single-arg callback.
 */
internal class ApiExceptionForwarder(
    private val onError: (ApiException?) -> Unit
) : (ApiException?) -> Unit {
    /**
     * A null exception is passed through as is; nothing is filtered here.
     */
    override fun invoke(e: ApiException?) {
        onError(e)
    }
}
