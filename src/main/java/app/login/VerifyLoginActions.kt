package app.login

import com.normelix.gartalor.local.bean.LoginInfo
import com.normelix.gartalor.net.ApiResponse

/** What the SMS login screen does with a login answer (the session is saved before it runs). */
internal typealias VerifyLoginSuccessAction = (ApiResponse<LoginInfo>) -> Unit

/** What the SMS login screen does when the login request fails (before the error is reported). */
internal typealias VerifyLoginFailureAction = () -> Unit
