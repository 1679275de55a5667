package api

import app.net.GartalorApi
import com.normelix.gartalor.net.ApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Share reports from the web pages: a finished share of an activity page.
 */
interface ShareApi {
    @POST("gartalor/activity/shareSuccess")
    fun shareSuccess(@Body params: RequestBody): Call<ApiResponse<Any>>

    companion object {
        /** Sends the report on the calling thread; the answer is not used. */
        fun reportShareSuccess(params: RequestBody) {
            GartalorApi.createService(ShareApi::class.java).shareSuccess(params).execute()
        }
    }
}
