/*
 * Declares one POST endpoint that sends a map of parameters to be shortened and answers with a
 * ShareUrl.
 */
package api

import retrofit2.http.POST
import retrofit2.http.Body
import com.normelix.gartalor.local.bean.ShareUrl
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

interface ShareUrlApi {
    @POST("gartalor/url/shorten")
    fun shortenUrl(@Body params: Map<String, String?>): Call<ApiResponse<ShareUrl>>
}
