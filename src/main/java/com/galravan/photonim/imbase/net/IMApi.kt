package com.galravan.photonim.imbase.net

import http.BodyParam
import http.ApiPath
import http.Multipart
import http.Part
import httpclient.MultipartBody
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.session.data.ChatImgData
import com.normelix.gartalor.session.data.ImageShell
import rest.Call

/**
 * Every response comes wrapped in ApiResponse; calls that are not multipart take their arguments
 * as a flat string map.
 */
interface IMApi {

    /**
     * Image and video uploads both return ChatImgData; each sends a single multipart part.
     */
    @Multipart
    @ApiPath("/gartalor/upload/chatImage")
    fun uploadChatImg(@Part file: MultipartBody.Part): Call<ApiResponse<ChatImgData>>

    @Multipart
    @ApiPath("/gartalor/upload/chatVideo")
    fun uploadChatVideo(@Part file: MultipartBody.Part): Call<ApiResponse<ChatImgData>>

    @ApiPath("/gartalor/profile/batch")
    fun getProfile(@BodyParam params: Map<String, String>): Call<ApiResponse<ProfileData>>

    @ApiPath("gartalor/chat/sessions")
    fun getRemoteSession(@BodyParam params: Map<String, String>): Call<ApiResponse<ChatListData>>

    @ApiPath("gartalor/chat/session/msg/delete")
    fun deleteMessage(@BodyParam params: Map<String, String>): Call<ApiResponse<Any>>

    @ApiPath("gartalor/chat/session/delete")
    fun deleteSession(@BodyParam params: Map<String, String>): Call<ApiResponse<Any>>

    @ApiPath("gartalor/redpoint/report")
    fun appReport(@BodyParam params: Map<String, String>): Call<ApiResponse<Any>>

    @ApiPath("gartalor/shell/create")
    fun uploadChatShellImg(@BodyParam params: Map<String, String>): Call<ApiResponse<ImageShell>>
}
