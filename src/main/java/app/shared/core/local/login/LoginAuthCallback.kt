package app.shared.core.local.login

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.login.LoginViewModel
import app.login.OneKeyLoginContinuation
import app.toast.ToastUtil
import app.ui.callback.LoginResponseHandler
import com.galravan.authbase.LoginResult
import com.galravan.authlib.AuthManager
import com.normelix.gartalor.local.login.LoginOneStepActivity
import com.normelix.gartalor.net.ApiResponse

/**
 * The token answer of the carrier's one-tap login started on LoginOneStepActivity, as the one-tap
 * sheet handles its own: a token signs in through the one-key login and the answer routes on
 * (LoginResponseHandler); no token ends the progress with the failure toast.
 */
class LoginAuthCallback(private val activity: LoginOneStepActivity) : (LoginResult?) -> Unit {

    override fun invoke(result: LoginResult?) {
        val progressBar = activity.viewBinding.progressBar
        if (result == null || !result.success) {
            ToastUtil.show(0, "一键登录失败，建议采用其他登录方式")
            progressBar.visibility = View.GONE
            return
        }
        val params = mutableMapOf(
            "token" to (result.token ?: ""),
            "source" to (AuthManager.getInstance().getRequestBodyMap()["source"] ?: ""),
            "accessCode" to (result.accessCode ?: "")
        )
        val viewModel = ViewModelProvider(activity).get(LoginViewModel::class.java)
        viewModel.launchApiWithCallbacks<ApiResponse<*>?>(
            false,
            OneKeyLoginContinuation(viewModel, params, null),
            { response -> if (response != null) LoginResponseHandler(activity, progressBar)(response) else progressBar.visibility = View.GONE },
            { progressBar.visibility = View.GONE },
            false
        )
    }
}
