/*
 * Retrofit interface that POSTs to the online heartbeat endpoint, returning
 * ApiResponse<HeartBeat>.
 */
package app.api

import retrofit2.http.POST
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.feed.data.HeartBeat
import retrofit2.Call

interface HeartBeatApi {
    @POST("gartalor/user/online/heartbeat")
    fun sendHeartBeat(): Call<ApiResponse<HeartBeat>>
}
