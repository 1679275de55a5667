/*
 * Moves two asynchronous one-key login results onto the main thread. init creates a main-looper
 * Handler, and sendToken and sendOffNumber post Messages with what 426 and 675 to it. They post
 * only when the matching listener is set. On a successful token, the handler builds a
 * token/source/accessCode map and starts the login call through the dialog's view model. On a
 * failed token, it shows a toast, hides the progress bar and submits a log event. On a
 * masked-number result, it calls the listener's target function with success or failure.
 */
package app.login.onestep

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import app.callbacks.AppCallback
import app.dispatch4.ListenerAdapter
import app.keyvalue.JsonEntry
import app.login.OneKeyLoginContinuation
import app.login.OneKeyLoginErrorHandler
import app.login.OneKeyLoginSuccessHandler
import app.router.CommonUtils
import app.session.LoginState
import app.ui.callback.HideViewAction
import app.ui.callback.LoginResponseHandler
import app.toast.ToastUtil
import com.galravan.authbase.LoginResult
import com.galravan.authlib.AuthManager
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.login.LoginOneStepDialog

abstract class OneStepLoginHandler : AuthInitializer{
    /**
     * The handler casts this to AppCallback, so any other implementation throws ClassCastException
     * when a 675 message arrives.
     */
    var offNumberListener: AppHolder? = null
    /**
     * The handler casts this to ListenerAdapter and requires its target to be a
     * LoginOneStepDialog.
     */
    var tokenListener: EditProcess? = null
    /**
     * Holds the config passed to the most recent init call.
     */
    var config: AuthConfig? = null
    /**
     * Created once, on the first init call. The send methods dereference it with !!, so calling
     * them before init throws NullPointerException whenever their listener is set.
     */
    var handler: Handler? = null

    /**
     * mask is dereferenced with !! while the listener is set, so a null mask throws
     * NullPointerException instead of posting.
     */
    fun sendOffNumber(mask: LangStatusStore?) {
        offNumberListener?.let {
            String.format("OffNumber:%s", mask!!.toString())
            val message = Message.obtain()
            message.what = 675
            message.obj = mask
            handler!!.sendMessage(message)
        }
    }

    /**
     * A null token still gets posted, and the 426 branch then treats it as a failed login.
     */
    fun sendToken(token: LoginResult?) {
        tokenListener?.let {
            String.format("token:%s", token.toString())
            val message = Message.obtain()
            message.what = 426
            message.obj = token
            handler!!.sendMessage(message)
        }
    }

    /**
     * Later calls replace config but reuse the existing handler. The method returns whatever
     * getISPType() reports.
     */
    override fun init(authConfig: AuthConfig?): Int {
        if (authConfig == null) {
            throw IllegalStateException("authManagerConfig must not be null!")
        }
        this.config = authConfig
        if (handler == null) {
            // 426: token result, 675: masked phone number result
            handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
                override fun handleMessage(msg: Message): Boolean {
                    if (msg.what == 426 && tokenListener != null) {
                        val loginResult = msg.obj as LoginResult?

                        val dialog = (tokenListener as ListenerAdapter).target as LoginOneStepDialog

                        if (loginResult != null && loginResult.success) {
                            val accessCode = loginResult.accessCode ?: ""
                            var token = loginResult.token
                            val requestBodyMap =
                                AuthManager.getInstance().getRequestBodyMap()
                            // When the AuthManager request map has no "source" entry, the code
                            // falls back to an empty string, as it does for a null token.
                            var source = requestBodyMap["source"]

                            if (source == null) {
                                source = ""
                            }
                            if (token == null) {
                                token = ""
                            }

                            // If the view model is null, nothing happens: no request is sent, no
                            // toast is shown and the progress bar stays visible.
                            val oneKeyLoginViewModel = dialog.viewModel
                            if (oneKeyLoginViewModel != null) {
                                val handler: LoginResponseHandler =
                                    LoginResponseHandler(dialog)
                                val handler1: HideViewAction =
                                    HideViewAction(dialog)
                                val paramMap: MutableMap<String, String> = mutableMapOf(
                                    "token" to token,
                                    "source" to source,
                                    "accessCode" to accessCode
                                )
                                // The success and error handlers wrap a LoginResponseHandler and a
                                // HideViewAction that both hold the same dialog.
                                oneKeyLoginViewModel.launchApiWithCallbacks(
                                    false,
                                    OneKeyLoginContinuation(
                                        oneKeyLoginViewModel,
                                        paramMap,
                                        null
                                    ), OneKeyLoginSuccessHandler(
                                        handler
                                    ), OneKeyLoginErrorHandler(
                                        handler1
                                    ), false
                                )
                            }
                        } else {
                            // This branch runs for both a null result and an unsuccessful one. In
                            // the null case, Gson logs the literal "null" as errorMsg.
                            ToastUtil.show(0, "一键登录失败，建议采用其他登录方式")
                            val progressBar: View? = dialog.progressBar
                            if (progressBar != null) {
                                progressBar.visibility = View.GONE
                                VdsAgent.onSetViewVisibility(progressBar, View.GONE)
                            }
                            val mulogConfig = CommonUtils.buildMulogConfig()
                            mulogConfig.category = "loginError"
                            mulogConfig.action = "autoLoginError"
                            val json = Gson().toJson(loginResult)
                            mulogConfig.addParam(JsonEntry("errorMsg", json))
                            mulogConfig.addParam(JsonEntry.ofContent("token获取失败"))
                            mulogConfig.submit()
                        }
                    } else if (msg.what == 675 && offNumberListener != null) {
                        // The cast assumes a non-null LangStatusStore, so a message posted with a
                        // null obj fails here.
                        val maskNumberResult = msg.obj as LangStatusStore
                        val callback = offNumberListener as AppCallback

                        @Suppress("UNCHECKED_CAST")
                        val onSuccess = callback.target as Function3<Boolean, String, Int, Any?>
                        val biz = callback.biz

                        if (!maskNumberResult.success) {
                            onSuccess(false, maskNumberResult.desc, biz)
                        } else {
                            // The flag is set before invoking the callback, so the callback
                            // already sees it as true; on failure it is left unchanged.
                            LoginState.initialized = true
                            onSuccess(true, maskNumberResult.securityphone, biz)
                        }
                    }
                    // Returns true for every message, including unrecognized what values and
                    // messages whose listener is null, so all of them count as handled.
                    return true
                }
            })
        }
        return getISPType()
    }

}
