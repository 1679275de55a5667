/*
 * Retrofit service declaring POST endpoints; each method returns an unexecuted Call wrapping
 * ApiResponse, which the caller must execute or enqueue.
 */
package api2

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.session.data.ImToken
import retrofit2.Call

interface GartalorApi {

    @POST
    fun requestUrl(@Url url:String,
                   @Body body: Map<String, String?>): Call<ApiResponse<Any>>

    /**
     * 冷启动的时候需要调用的接口
     */
    @POST("gartalor/start/coldStart")
    fun coldStart() : Call<ApiResponse<ImToken>>

    /**
     * 通知中心
     */
    @POST("gartalor/notify/lists")
    fun notifyLists(@Body body: Map<String, String?>): Call<ApiResponse<CommonListWrapper<Notify>>>
}
