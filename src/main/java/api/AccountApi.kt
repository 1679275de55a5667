package api

import a10.ApiPath
import a10.BodyParam
import b00.FeedVisibility
import com.normelix.gartalor.local.bean.BlackListItemBean
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.IdentityInfoResult
import com.normelix.gartalor.local.bean.LoginProfileInfo
import com.normelix.gartalor.local.bean.MyInviteListItemBean
import com.normelix.gartalor.local.bean.ProfileSettingBean
import com.normelix.gartalor.local.bean.VerifyParams
import com.normelix.gartalor.net.ApiResponse
import z00.Call

/**
 * Account, invite, blacklist and verification endpoints. Several bodies are typed FeedVisibility
 * objects rather than string maps.
 */
interface AccountApi {

    /**
     * triggerLogout and signOut are separate endpoints; neither takes a body, and both return an
     * untyped payload.
     */
    @ApiPath("gartalor/logout/triggerLogout")
    fun triggerLogout(): Call<ApiResponse<Any?>>

    @ApiPath("gartalor/login/signOut")
    fun signOut(): Call<ApiResponse<Any?>>

    @ApiPath("gartalor/profile/saveIdentityInfo")
    fun saveIdentityInfo(@BodyParam params: FeedVisibility): Call<ApiResponse<IdentityInfoResult>>

    @ApiPath("gartalor/profile/bindInviteCode")
    fun bindInviteCode(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<LoginProfileInfo>>

    @ApiPath("gartalor/profile/checkInviteCode")
    fun checkInviteCode(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<Any?>>

    /**
     * This is the only call here whose body map forbids null values, so every key needs a real
     * string.
     */
    @ApiPath("gartalor/home/inviteList")
    fun getInviteList(@BodyParam params: Map<String, String>): Call<ApiResponse<CommonListWrapper<MyInviteListItemBean>>>

    @ApiPath("gartalor/black/lists")
    fun getBlackList(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<CommonListWrapper<BlackListItemBean>>>

    @ApiPath("gartalor/black/remove")
    fun removeFromBlackList(@BodyParam params: Map<String, String?>): Call<ApiResponse<Any?>>

    @ApiPath("gartalor/home/recentView")
    fun getRecentView(@BodyParam params: FeedVisibility): Call<ApiResponse<FeedList>>

    @ApiPath("gartalor/profile/setting")
    fun saveProfileSetting(@BodyParam params: FeedVisibility): Call<ApiResponse<ProfileSettingBean>>

    /**
     * This one is named for use before login; getVerifyParams is the other variant. Both return
     * VerifyParams.
     */
    @ApiPath("gartalor/profile/getVerifyParamsNotLogin")
    fun getVerifyParamsNotLogin(@BodyParam params: FeedVisibility): Call<ApiResponse<VerifyParams>>

    @ApiPath("gartalor/profile/getVerifyParams")
    fun getVerifyParams(@BodyParam params: FeedVisibility): Call<ApiResponse<VerifyParams>>
}
