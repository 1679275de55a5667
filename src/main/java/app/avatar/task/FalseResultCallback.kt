/*
 * Adapts a Boolean callback into an error handler that always reports false.
 */
package app.avatar.task

import com.normelix.gartalor.net.ApiException

class FalseResultCallback(private val callback: (Boolean) -> Unit) : (ApiException) -> Unit {

    override fun invoke(request: ApiException) = callback(false)
}
