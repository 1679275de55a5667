/*
 * Declares one POST endpoint that fetches a SisterScrollList for the feed scroll bar from a map of
 * string parameters.
 */
package api

import retrofit2.http.POST
import retrofit2.http.Body
import com.normelix.gartalor.local.bean.SisterScrollList
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

interface ScrollBarApi {
    @POST("gartalor/feed/scroll/bar")
    fun getScrollBar(@Body params: Map<String, String?>): Call<ApiResponse<SisterScrollList>>
}
