/*
 * Handles the login screen's SMS-code requests. smsSend asks the server to send a code.
 * verifyWithCaptcha checks a code together with captcha fields parsed from a JSON string. Each
 * request runs a blocking execute() call inside BaseViewModel's launch helpers, then posts the
 * body on the main dispatcher. Failures go to SmsSendErrorHandler or CaptchaVerifyErrorHandler,
 * which post the exception into the same LiveData. Observers therefore read either data or error
 * from one ResponseEvent stream.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import api.LoginApi
import app.net.GartalorApi
import app.request.BaseViewModel
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.net.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 功能: 登录 ViewModel，负责发送短信验证码和带人机验证的校验。
 */
class LoginViewModel : BaseViewModel() {

    @JvmField val loginApi: LoginApi = GartalorApi
        .createService(LoginApi::class.java)

    /**
     * Receives the send-code body on success and, through SmsSendErrorHandler, the exception on
     * failure.
     */
    val smsResult = MutableLiveData<ResponseEvent<ApiResponse<Any>>>()
    /**
     * Receives the captcha-check body on success and, through CaptchaVerifyErrorHandler, the
     * exception on failure.
     */
    val captchaResult = MutableLiveData<ResponseEvent<ApiResponse<Any>>>()

    //发送验证码
    fun smsSend(phone: String, scene: String) {
        // The country code is always "+86"; only phone and scene vary between calls.
        val params = mutableMapOf(
                    Pair("countryCode", "+86"),
                    Pair("phoneNumber", phone),
                    Pair("scene", scene)
                )

        // silent is true here because SmsSendErrorHandler toasts the message itself.
        launchApi(silent = true, block = {
            val response = loginApi.sendSmsCode(params).execute()
            withContext(Dispatchers.Main) {
                // body() is null for an unsuccessful HTTP response, which gives an event with
                // neither data nor error set.
                smsResult.postValue(ResponseEvent<ApiResponse<Any>>().apply {
                    data = response.body()
                })
            }
        }, onFailure = SmsSendErrorHandler(this))

    }

    //带人机验证结果校验
    fun verifyWithCaptcha(
        phone: String,
        param: String,
        scene: String,
        showLoading: Boolean
    ) {
       // silent follows showLoading. A malformed param throws JSONException inside
       // the block before any request is sent.
       launchApiWithCallbacks(silent = showLoading, block = {
            val params = mutableMapOf(
                Pair("countryCode", "+86"),
                Pair("phoneNumber", phone),
                Pair("scene", scene)
            )

            //逐项取出param里面的值，转换键名后传入params
            val jsonObject = JSONObject(param)
            jsonObject.keys().forEach { key ->
                val value = jsonObject.opt(key)
                 // A key outside the five known names leaves newKey empty and is skipped. For
                 // example, {"captcha_id":"a","extra":1} adds only captchaId="a".
                 var newKey = ""
                when (key) {
                    "captcha_id" -> {
                        newKey = "captchaId"
                    }
                    "lot_number" -> {
                        newKey = "lotNumber"
                    }
                    "captcha_output" -> {
                        newKey = "captchaOutput"
                    }
                    "pass_token" -> {
                        newKey = "passToken"
                    }
                    "gen_time" -> {
                        newKey = "genTime"
                    }
                }
                // Non-string values are sent in their string form, so a gen_time of 123 becomes
                // "123".
                val newValue = value?.toString() ?: ""
                // None of the mapped names matches countryCode, phoneNumber or scene, so captcha
                // fields never overwrite the base parameters.
                if (newKey.isNotEmpty()) {
                    params[newKey] = newValue
                }

            }
            val response = loginApi.validateSmsCode(params).execute()
            withContext(Dispatchers.Main) {
                // As in smsSend, a null body yields an event that carries neither data nor error.
                captchaResult.postValue(ResponseEvent<ApiResponse<Any>>(data = response.body()))
            }
        }, onFailure = CaptchaVerifyErrorHandler(this))

    }
}
