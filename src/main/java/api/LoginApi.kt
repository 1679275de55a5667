package api

import a10.a_2
import a10.o_2
import b00.d0_2
import com.normelix.gartalor.local.bean.LoginInfo
import com.normelix.gartalor.local.bean.UpdateVersion
import com.normelix.gartalor.net.ApiResponse
import z00.b

/**
 * Both login calls return LoginInfo. The other calls return untyped responses, except
 * checkVersion.
 */
interface LoginApi {
    /**
     * Returns LoginInfo, the same type as loginBySms.
     */
    @o_2("gartalor/login/oneKeyLogin")
    fun loginByOneKey(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<LoginInfo>>

    /**
     * Untyped response; only the status is useful.
     */
    @o_2("gartalor/login/smsSend")
    fun sendSmsCode(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /**
     * Returns LoginInfo.
     */
    @o_2("gartalor/login/smsLogin")
    fun loginBySms(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<LoginInfo>>

    /**
     * Untyped response, so only the status carries the check result.
     */
    @o_2("gartalor/profile/nickCheck")
    fun checkNickname(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /**
     * Takes a String map, while changePhoneBySms takes d0_2.
     */
    @o_2("gartalor/profile/smsChangePhoneNotLogin")
    fun changePhoneBySmsNotLogin(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /** 更新手机号 */
    @o_2("gartalor/profile/smsChangePhone")
    fun changePhoneBySms(
        @a_2 params: d0_2,
    ): b<ApiResponse<Any>>

    /** 检查更新 */
    @o_2("gartalor/start/version")
    fun checkVersion(): b<ApiResponse<UpdateVersion>>

    /**
     * Untyped response.
     */
    @o_2("gartalor/login/smsSendValidate")
    fun validateSmsCode(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>
}
