/*
 * Declares POST endpoints for the home index, a user's full or simple profile, their feed and
 * comment lists, profile edits, avatars, covers and adding to the blacklist. Each returns an
 * unexecuted Retrofit Call whose answer is an ApiResponse around the named type. Three calls send
 * no body (home index, simple profile and avatar list), so they name no user in the request.
 * getProfile names its target in a map. editProfile and selectCover both answer with a
 * ProfileSimpleBean, so one handler can take the result of either.
 */
package api

import retrofit2.http.POST
import retrofit2.http.Body
import okhttp3.RequestBody
import com.normelix.gartalor.local.bean.AuthorBean
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.ProfileSimpleBean
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.profile.avatar.data.AvatarImageResponse
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCoverList
import retrofit2.Call

interface ProfileApi {

    @POST("gartalor/home/index")
    fun getHomeIndex(): Call<ApiResponse<AuthorBean>>

    @POST("gartalor/profile/info")
    fun getProfile(@Body params: Map<String, String?>): Call<ApiResponse<Profile>>

    @POST("gartalor/profile/simple")
    fun getSimpleProfile(): Call<ApiResponse<ProfileSimpleBean>>

    /**
     * Unlike the map-based calls, this body is a typed RequestBody object.
     */
    @POST("gartalor/feed/myLists")
    fun getMyLists(@Body params: RequestBody): Call<ApiResponse<FeedList>>

    @POST("gartalor/feed/commentList")
    fun getCommentList(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<CommonListWrapper<FeedCommentDetail>>>

    @POST("gartalor/profile/edit")
    fun editProfile(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<ProfileSimpleBean>>

    /**
     * Deleting answers with no typed data, so the only way here to read the avatar list is
     * getAvatars.
     */
    @POST("gartalor/user/profile/avatar/del")
    fun deleteAvatar(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<Any?>>

    /** The current user's avatars, for the avatar wall. */
    @POST("gartalor/user/profile/avatar/list")
    fun getAvatars(): Call<ApiResponse<AvatarImageResponse>>

    /** Saves the order of the current user's avatars: "photos" is their guids, comma-joined. */
    @POST("gartalor/user/profile/photos/upload")
    fun uploadPhotos(@Body params: Map<String, String>): Call<ApiResponse<Any?>>

    @POST("gartalor/profile/selectCover")
    fun selectCover(@Body params: Map<String, String?>): Call<ApiResponse<ProfileSimpleBean>>

    /**
     * Adding to the blacklist is declared here, but listing and removing entries are in
     * AccountApi.
     */
    @POST("gartalor/black/add")
    fun addToBlackList(@Body params: Map<String, String?>): Call<ApiResponse<Any?>>

    @POST("gartalor/profile/coverList")
    fun getCoverList(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<ProfileCoverList>>

}
