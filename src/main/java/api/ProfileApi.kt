package api

import a10.ApiPath
import a10.BodyParam
import b00.FeedVisibility
import com.normelix.gartalor.local.bean.AuthorBean
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCoverList
import z00.Call

/**
 * Profile, feed and cover endpoints for the current user. Most bodies are loose string maps whose
 * values may be null, so callers, not these signatures, decide which keys are sent.
 */
interface ProfileApi {

    @ApiPath("gartalor/home/index")
    fun getHomeIndex(): Call<ApiResponse<AuthorBean>>

    @ApiPath("gartalor/profile/info")
    fun getProfile(@BodyParam params: Map<String, String?>): Call<ApiResponse<Profile>>

    @ApiPath("gartalor/profile/simple")
    fun getSimpleProfile(): Call<ApiResponse<ProfileSimpleBean>>

    /**
     * Unlike the map-based calls, this body is a typed FeedVisibility object.
     */
    @ApiPath("gartalor/feed/myLists")
    fun getMyLists(@BodyParam params: FeedVisibility): Call<ApiResponse<FeedList>>

    @ApiPath("gartalor/feed/commentList")
    fun getCommentList(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<CommonListWrapper<FeedCommentDetail>>>

    @ApiPath("gartalor/profile/edit")
    fun editProfile(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<ProfileSimpleBean>>

    /**
     * The payload is typed Any?, so no field of the reply is read through this signature.
     */
    @ApiPath("gartalor/user/profile/avatar/del")
    fun deleteAvatar(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<Any?>>

    @ApiPath("gartalor/profile/selectCover")
    fun selectCover(@BodyParam params: Map<String, String?>): Call<ApiResponse<ProfileSimpleBean>>

    /**
     * Same untyped Any? payload as deleteAvatar.
     */
    @ApiPath("gartalor/black/add")
    fun addToBlackList(@BodyParam params: Map<String, String?>): Call<ApiResponse<Any?>>

    @ApiPath("gartalor/profile/coverList")
    fun getCoverList(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<ProfileCoverList>>

}
