/*
 * Provides an ApiException handler that does nothing, shared through a single INSTANCE that Java
 * sees as a static field.
 */
package app.search.async

import com.normelix.gartalor.net.ApiException

class NoopApiExceptionHandler : Function1<ApiException, Unit> {
    // Errors are deliberately ignored.
    override fun invoke(exception: ApiException) {
    }

    companion object {
        @JvmField
        val INSTANCE = NoopApiExceptionHandler()
    }
}
