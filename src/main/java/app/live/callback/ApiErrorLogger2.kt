package app.live.callback

import androidx.appcompat.widget.a_2
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorLogger2(
    private val onFailure: (ApiException?) -> Unit,
) : (ApiException) -> Unit {
    /**
     * a_2.n hands the error on to onFailure and builds the tag from both.
     */
    override fun invoke(error: ApiException) {
        MDLog.e(a_2.n(onFailure, error), error.errorMessage)
    }
}
