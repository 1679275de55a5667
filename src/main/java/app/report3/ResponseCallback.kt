/*
 * Splits a request result: a non-null response whose isSuccess is true goes to onSuccess, while a
 * null or unsuccessful one calls onFail with no arguments.
 */
package app.report3

import com.normelix.gartalor.local.feed.detail.report.FinishActivityAction
import com.normelix.gartalor.local.feed.detail.report.SubmitResultCallback
import com.normelix.gartalor.net.ApiResponse

/** Passes a successful response to [onSuccess]; calls [onFail] otherwise. */
class ResponseCallback(
    private val onFail: FinishActivityAction,
    private val onSuccess: SubmitResultCallback
) : Function1<ApiResponse<Any>?, Unit> {
    override fun invoke(p1: ApiResponse<Any>?) {
        if (p1 != null && p1.isSuccess()) onSuccess(p1) else onFail()
    }
}
