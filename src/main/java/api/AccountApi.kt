/*
 * Declares Retrofit endpoints for ending a session, identity and invite-code checks, invite and
 * blacklist lists, recent views, profile settings and verification parameters. Each method is a
 * POST whose relative path is resolved against the Retrofit base URL. Each returns an unexecuted
 * Call, so nothing is sent until the caller executes or enqueues it. Answers are parsed into
 * ApiResponse around the named bean, or around Any? where the call returns no typed data. Map
 * bodies are written out by the configured converter, while RequestBody bodies are sent exactly as
 * the caller built them.
 */
package api

import retrofit2.http.POST
import retrofit2.http.Body
import okhttp3.RequestBody
import com.normelix.gartalor.local.bean.BlackListItemBean
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.IdentityInfoResult
import com.normelix.gartalor.local.bean.LoginProfileInfo
import com.normelix.gartalor.local.bean.MyInviteListItemBean
import com.normelix.gartalor.local.bean.ProfileSettingBean
import com.normelix.gartalor.local.bean.VerifyParams
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

/**
 * Account, invite, blacklist and verification endpoints. Several bodies are typed RequestBody
 * objects rather than string maps.
 */
interface AccountApi {

    /**
     * Neither triggerLogout nor signOut takes a body, so they name nothing about the account in
     * the request itself.
     */
    @POST("gartalor/logout/triggerLogout")
    fun triggerLogout(): Call<ApiResponse<Any?>>

    @POST("gartalor/login/signOut")
    fun signOut(): Call<ApiResponse<Any?>>

    /** Declines identity verification; data in the answer means the session is to end. */
    @POST("gartalor/profile/rejectVerify")
    fun rejectVerify(): Call<ApiResponse<Any?>>

    @POST("gartalor/profile/saveIdentityInfo")
    fun saveIdentityInfo(@Body params: RequestBody): Call<ApiResponse<IdentityInfoResult>>

    /**
     * Binding answers with a LoginProfileInfo, while checking the same kind of map answers with no
     * typed data.
     */
    @POST("gartalor/profile/bindInviteCode")
    fun bindInviteCode(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<LoginProfileInfo>>

    @POST("gartalor/profile/checkInviteCode")
    fun verifyInviteCode(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<Any?>>

    /**
     * The map values here cannot be null, unlike the other map bodies in this interface.
     */
    @POST("gartalor/home/inviteList")
    fun getInviteList(@Body params: Map<String, String>): Call<ApiResponse<CommonListWrapper<MyInviteListItemBean>>>

    @POST("gartalor/black/lists")
    fun getBlackList(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<CommonListWrapper<BlackListItemBean>>>

    @POST("gartalor/black/remove")
    fun removeFromBlackList(@Body params: Map<String, String?>): Call<ApiResponse<Any?>>

    @POST("gartalor/home/recentView")
    fun getRecentView(@Body params: RequestBody): Call<ApiResponse<FeedList>>

    @POST("gartalor/profile/setting")
    fun saveProfileSetting(@Body params: RequestBody): Call<ApiResponse<ProfileSettingBean>>

    /**
     * Both verification-parameter calls take a RequestBody and answer with VerifyParams; only
     * their paths differ.
     */
    @POST("gartalor/profile/getVerifyParamsNotLogin")
    fun getVerifyParamsNotLogin(@Body params: RequestBody): Call<ApiResponse<VerifyParams>>

    @POST("gartalor/profile/getVerifyParams")
    fun getVerifyParams(@Body params: RequestBody): Call<ApiResponse<VerifyParams>>
}
