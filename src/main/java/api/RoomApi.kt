package api

import a10.a_2
import a10.o_2
import b00.d0_2
import com.normelix.gartalor.local.bean.IMAllMaiChange
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.bean.RoomEndInfo
import com.normelix.gartalor.local.bean.RoomTextMessage
import com.normelix.gartalor.local.bean.RoomToken
import com.normelix.gartalor.local.bean.VoiceSingleList
import com.normelix.gartalor.net.ApiResponse
import z00.b

/** 房间接口 */
interface RoomApi {
    /**
     * Returns no typed data; only the response status is useful.
     */
    @o_2("gartalor/room/prepare")
    fun prepareRoom(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /** 进入房间信息 */
    @o_2("gartalor/room/enter")
    fun enterRoom(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Room>>

    /**
     * Returns a Room, the same type as enterRoom.
     */
    @o_2("gartalor/room/start")
    fun startRoom(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Room>>

    /**
     * Returns a RoomToken rather than a full Room.
     */
    @o_2("gartalor/room/refreshToken")
    fun refreshRoomToken(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<RoomToken>>

    /**
     * Untyped response, unlike endRoom, which returns RoomEndInfo.
     */
    @o_2("gartalor/room/endShow")
    fun endShow(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /**
     * Returns RoomEndInfo for the ended room.
     */
    @o_2("gartalor/room/end")
    fun endRoom(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<RoomEndInfo>>

    /** 点赞房间  */
    @o_2("gartalor/room/like")
    fun likeRoom(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /**
     * Untyped response; only the status is useful.
     */
    @o_2("gartalor/room/exit")
    fun exitRoom(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /**
     * Untyped response; params go as a String map.
     */
    @o_2("gartalor/room/saveNotice")
    fun saveRoomNotice(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /**
     * Takes a d0_2 body instead of a String map.
     */
    @o_2("gartalor/room/topMsg")
    fun fetchTopMessage(@a_2 data: d0_2): b<ApiResponse<RoomTextMessage>>

    /**
     * d0_2 body, untyped response.
     */
    @o_2("gartalor/room/mic/mute")
    fun muteMic(@a_2 data: d0_2): b<ApiResponse<Any>>

    /**
     * Uses a String map, while the neighbouring mic calls take d0_2.
     */
    @o_2("gartalor/room/mic/remove")
    fun removeMic(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /**
     * The mic apply, cancel, agree, reject and invite calls all take d0_2 and return untyped
     * responses.
     */
    @o_2("gartalor/room/mic/apply")
    fun applyMic(@a_2 data: d0_2): b<ApiResponse<Any>>

    @o_2("gartalor/room/mic/cancelApply")
    fun cancelMicApply(@a_2 data: d0_2): b<ApiResponse<Any>>

    @o_2("gartalor/room/mic/agreeApply")
    fun agreeMicApply(@a_2 data: d0_2): b<ApiResponse<Any>>

    @o_2("gartalor/room/mic/rejectApply")
    fun rejectMicApply(@a_2 data: d0_2): b<ApiResponse<Any>>

    @o_2("gartalor/room/mic/invite")
    fun inviteMic(@a_2 data: d0_2): b<ApiResponse<Any>>

    /**
     * Returns VoiceSingleList.
     */
    @o_2("gartalor/room/mic/applyList")
    fun fetchMicApplyList(@a_2 data: d0_2): b<ApiResponse<VoiceSingleList>>

    /**
     * Returns IMAllMaiChange from a String map.
     */
    @o_2("gartalor/room/mic/allMicInfo")
    fun fetchAllMicInfo(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<IMAllMaiChange>>

    /**
     * Untyped response.
     */
    @o_2("gartalor/room/kick")
    fun kickRoomUser(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /**
     * Untyped response.
     */
    @o_2("gartalor/room/ban")
    fun banRoomUser(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>
}
