/*
 * Adapts an ApiException listener to an EditProfileErrorHandler by passing on only the error
 * message and dropping the code.
 */
package app.login

import app.ui.callback.EditProfileErrorHandler
import com.normelix.gartalor.net.ApiException

internal class ApiErrorMessageForwarder(
    private val onFailure: EditProfileErrorHandler
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        onFailure(error.errorMessage)
    }
}
