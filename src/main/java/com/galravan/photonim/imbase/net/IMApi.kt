/*
 * Retrofit interface for the chat backend. Each method returns an unstarted Call of ApiResponse,
 * so the caller chooses between execute and enqueue. The uploads send a single multipart file
 * part, and the other endpoints post a string map as the request body.
 */
package com.galravan.photonim.imbase.net

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Multipart
import retrofit2.http.Part
import okhttp3.MultipartBody
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.session.data.ChatImgData
import com.normelix.gartalor.session.data.ImageShell
import retrofit2.Call

interface IMApi {

    @Multipart
    @POST("/gartalor/upload/chatImage")
    fun uploadChatImg(@Part file: MultipartBody.Part): Call<ApiResponse<ChatImgData>>

    @Multipart
    @POST("/gartalor/upload/chatVideo")
    fun uploadChatVideo(@Part file: MultipartBody.Part): Call<ApiResponse<ChatImgData>>

    /**
     * Paths with a leading slash resolve from the host root, while the slashless paths below are
     * appended to the base URL's path.
     */
    @POST("/gartalor/profile/batch")
    fun getProfile(@Body params: Map<String, String>): Call<ApiResponse<ProfileData>>

    @POST("gartalor/chat/sessions")
    fun getRemoteSession(@Body params: Map<String, String>): Call<ApiResponse<ChatListData>>

    @POST("gartalor/chat/session/msg/delete")
    fun deleteMessage(@Body params: Map<String, String>): Call<ApiResponse<Any>>

    @POST("gartalor/chat/session/delete")
    fun deleteSession(@Body params: Map<String, String>): Call<ApiResponse<Any>>

    @POST("gartalor/redpoint/report")
    fun appReport(@Body params: Map<String, String>): Call<ApiResponse<Any>>

    @POST("gartalor/shell/create")
    fun uploadChatShellImg(@Body params: Map<String, String>): Call<ApiResponse<ImageShell>>
}
