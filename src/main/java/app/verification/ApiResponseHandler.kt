/*
 * Passes the response's data to onSuccess as a LoginProfileInfo, and calls onError with no
 * exception when the response itself is null.
 */
package app.verification

import com.normelix.gartalor.local.bean.LoginProfileInfo
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.net.ApiResponse

/**
 * 将响应中的 LoginProfileInfo 交给成功回调，响应为空时回调错误。
 */
class ApiResponseHandler(
    val onError: Function1<ApiException?, Unit>,
    val onSuccess: Function1<LoginProfileInfo, Unit>
) : Function1<ApiResponse<*>?, Unit> {
    override operator fun invoke(p1: ApiResponse<*>?) {
        if (p1 != null) {
            // If the data is null, neither callback runs.
            val data = p1.data() as LoginProfileInfo?
            if (data != null) {
                onSuccess.invoke(data)
            }
        } else {
            onError.invoke(null)
        }
    }
}
