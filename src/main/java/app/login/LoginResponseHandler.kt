/*
 * Saves the session from a one-key login response and then hands the response on. A null response
 * stops everything. A response whose data() is null skips UserSession.login but still reaches
 * onSuccess.
 */
package app.login

import app.ui.callback.LoginResponseHandler as OneKeyLoginSuccessAction
import com.normelix.gartalor.local.bean.LoginInfo
import com.normelix.gartalor.net.ApiResponse

internal class LoginResponseHandler(
    private val onSuccess: OneKeyLoginSuccessAction
) : (ApiResponse<LoginInfo>?) -> Unit {
    override fun invoke(response: ApiResponse<LoginInfo>?) {
        if (response != null) {
            val info = response.data()
            if (info != null) {
                // 认证原因为 2 且注册状态为 4 时，改为状态 5 再保存登录信息
                if (info.profile?.certifyReason == 2 && info.profile?.curRegisterStatus == 4) {
                    // The profile itself is changed as well, so onSuccess later sees status 5 in
                    // the same response object, not 4.
                    info.profile?.curRegisterStatus = 5
                    UserSession.login(5, info.userId, info.sessionId, info.imToken ?: "")
                } else {
                    // A missing profile logs in with status 0, and a missing IM token is passed as
                    // an empty string.
                    UserSession.login(
                        info.profile?.curRegisterStatus ?: 0,
                        info.userId,
                        info.sessionId,
                        info.imToken ?: ""
                    )
                }
            }
            // This runs even when data() was null, so the callback must handle a response without
            // login info.
            onSuccess(response)
        }
    }
}
