/*
 * Declares the Retrofit endpoints for the live-room lifecycle, seat (mic) management and
 * moderation. Each method returns an unsent Call wrapping ApiResponse. Most calls send a String
 * map. The mic calls other than remove and allMicInfo send a prepared RequestBody.
 */
package api

import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody
import com.normelix.gartalor.local.bean.IMAllMaiChange
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.bean.RoomEndInfo
import com.normelix.gartalor.local.bean.RoomTextMessage
import com.normelix.gartalor.local.bean.RoomToken
import com.normelix.gartalor.local.bean.VoiceSingleList
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

/** 房间接口 */
interface RoomApi {
    /**
     * Returns an untyped response, unlike startRoom and enterRoom, which return a Room.
     */
    @POST("gartalor/room/prepare")
    fun prepareRoom(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /** 进入房间信息 */
    @POST("gartalor/room/enter")
    fun enterRoom(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Room>>

    /**
     * Returns the same Room type as enterRoom.
     */
    @POST("gartalor/room/start")
    fun startRoom(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Room>>

    /**
     * Returns a RoomToken rather than a full Room.
     */
    @POST("gartalor/room/refreshToken")
    fun refreshRoomToken(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<RoomToken>>

    /**
     * Unlike endRoom, the response here is untyped.
     */
    @POST("gartalor/room/endShow")
    fun endShow(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /**
     * Only this end call returns data, a RoomEndInfo.
     */
    @POST("gartalor/room/end")
    fun endRoom(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<RoomEndInfo>>

    /** 点赞房间  */
    @POST("gartalor/room/like")
    fun likeRoom(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /**
     * Response payload is untyped, so callers can only check the ApiResponse status.
     */
    @POST("gartalor/room/exit")
    fun exitRoom(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    @POST("gartalor/room/saveNotice")
    fun saveRoomNotice(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /**
     * Takes a RequestBody body instead of a String map.
     */
    @POST("gartalor/room/topMsg")
    fun fetchTopMessage(@Body data: RequestBody): Call<ApiResponse<RoomTextMessage>>

    /**
     * RequestBody body, untyped response.
     */
    @POST("gartalor/room/mic/mute")
    fun muteMic(@Body data: RequestBody): Call<ApiResponse<Any>>

    /**
     * Uses a String map, while the neighbouring mic calls take RequestBody.
     */
    @POST("gartalor/room/mic/remove")
    fun removeMic(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /**
     * The mic apply, cancel, agree, reject and invite calls all take RequestBody and return untyped
     * responses.
     */
    @POST("gartalor/room/mic/apply")
    fun applyMic(@Body data: RequestBody): Call<ApiResponse<Any>>

    @POST("gartalor/room/mic/cancelApply")
    fun cancelMicApply(@Body data: RequestBody): Call<ApiResponse<Any>>

    @POST("gartalor/room/mic/agreeApply")
    fun agreeMicApply(@Body data: RequestBody): Call<ApiResponse<Any>>

    @POST("gartalor/room/mic/rejectApply")
    fun rejectMicApply(@Body data: RequestBody): Call<ApiResponse<Any>>

    @POST("gartalor/room/mic/invite")
    fun inviteMic(@Body data: RequestBody): Call<ApiResponse<Any>>

    /**
     * Unlike the other RequestBody mic calls, this one returns typed data, a VoiceSingleList.
     */
    @POST("gartalor/room/mic/applyList")
    fun fetchMicApplyList(@Body data: RequestBody): Call<ApiResponse<VoiceSingleList>>

    /**
     * Takes a String map and returns IMAllMaiChange.
     */
    @POST("gartalor/room/mic/allMicInfo")
    fun fetchAllMicInfo(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<IMAllMaiChange>>

    /**
     * The kick and ban calls both take a String map and return untyped responses.
     */
    @POST("gartalor/room/kick")
    fun kickRoomUser(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    @POST("gartalor/room/ban")
    fun banRoomUser(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>
}
