/*
 * Adapts an ApiException listener to a ChangePhoneErrorHandler by passing on only the error
 * message and dropping the code.
 */
package app.login

import app.ui.callback.ChangePhoneErrorHandler
import com.normelix.gartalor.net.ApiException

internal class ApiErrorMessageHandler(
    private val onFailure: ChangePhoneErrorHandler
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        onFailure(error.errorMessage)
    }
}
