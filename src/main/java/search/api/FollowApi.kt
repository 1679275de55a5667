/*
 * Retrofit endpoints to follow or unfollow. Each posts a string map as the body and returns a Call
 * that runs only when executed or enqueued.
 */
package search.api

import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface FollowApi {

    @POST("gartalor/relation/follow")
    fun follow(@Body params: Map<String, String>): Call<ApiResponse<FollowActionResult>>

    @POST("gartalor/relation/unfollow")
    fun unfollow(@Body params: Map<String, String>): Call<ApiResponse<FollowActionResult>>
}
