/*
 * Retrofit interface for multipart uploads of avatars, feed images and feed videos; each call
 * returns a Call that the caller must execute or enqueue.
 */
package app.upload

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.publish.UploadModel
import com.normelix.gartalor.publish.UploadVideoModel

import retrofit2.Call

interface UploadService {

    /**
     * Sends the file as the only part.
     */
    @Multipart
    @POST("/gartalor/upload/avatar")
    fun uploadAvatar(@Part file: MultipartBody.Part): Call<ApiResponse<UploadModel>>

    @Multipart
    @POST("/gartalor/upload/feedImage")
    fun uploadFeedImage(@Part file: MultipartBody.Part): Call<ApiResponse<UploadModel>>

    /**
     * Text parts from the map are sent, keyed by part name, together with the file; the reply
     * carries a video model rather than UploadModel.
     */
    @Multipart
    @POST("/gartalor/upload/feedVideo")
    fun uploadFeedVideo(
            @PartMap params: HashMap<String, RequestBody>,
            @Part file: MultipartBody.Part
    ): Call<ApiResponse<UploadVideoModel>>


}
