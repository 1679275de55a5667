package api

import retrofit2.http.Body
import retrofit2.http.POST
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

/** 在线状态接口 */
interface OnlineApi {
    /** 上报在线状态*/
    @POST("gartalor/app/online")
    fun reportOnline(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>
}
