/*
 * Declares the Retrofit endpoints for one-key and SMS login, nickname checks, phone-number changes
 * and version checks, each returned as an unsent Call.
 */
package api

import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody
import com.normelix.gartalor.local.bean.LoginInfo
import com.normelix.gartalor.local.bean.UpdateVersion
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

interface LoginApi {
    /**
     * Exchanges the one-key token, source and access code built by OneStepLoginHandler for a
     * LoginInfo.
     */
    @POST("gartalor/login/oneKeyLogin")
    fun loginByOneKey(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<LoginInfo>>

    @POST("gartalor/login/smsSend")
    fun sendSmsCode(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /**
     * Returns the same LoginInfo type as the one-key login.
     */
    @POST("gartalor/login/smsLogin")
    fun loginBySms(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<LoginInfo>>

    @POST("gartalor/profile/nickCheck")
    fun checkNickname(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /**
     * Takes a String map, while changePhoneBySms takes RequestBody.
     */
    @POST("gartalor/profile/smsChangePhoneNotLogin")
    fun changePhoneBySmsNotLogin(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /** 更新手机号 */
    @POST("gartalor/profile/smsChangePhone")
    fun changePhoneBySms(
        @Body params: RequestBody,
    ): Call<ApiResponse<Any>>

    /** 检查更新 */
    @POST("gartalor/start/version")
    fun checkVersion(): Call<ApiResponse<UpdateVersion>>

    /**
     * Only reports the outcome through ApiResponse, since the response payload is untyped.
     */
    @POST("gartalor/login/smsSendValidate")
    fun validateSmsCode(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>
}
