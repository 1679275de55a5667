package app.upload

import a10.Multipart
import a10.POST
import a10.Part
import a10.PartMap

import b00.MultipartBody
import b00.RequestBody

import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.publish.UploadModel
import com.normelix.gartalor.publish.UploadVideoModel

import z00.Call

interface UploadService {

    @Multipart
    @POST("/gartalor/upload/avatar")
    fun uploadAvatar(@Part file: MultipartBody.Part): Call<ApiResponse<UploadModel>>

    @Multipart
    @POST("/gartalor/upload/feedImage")
    fun uploadFeedImage(@Part file: MultipartBody.Part): Call<ApiResponse<UploadModel>>

    /**
     * Video upload sends the params map as extra multipart fields alongside the file part, in the
     * same request.
     */
    @Multipart
    @POST("/gartalor/upload/feedVideo")
    fun uploadFeedVideo(
            @PartMap params: HashMap<String, RequestBody>,
            @Part file: MultipartBody.Part
    ): Call<ApiResponse<UploadVideoModel>>


}
