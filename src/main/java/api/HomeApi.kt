/*
 * Declares two POST endpoints: one fetches the RuleConvention with no body, and the other fetches
 * a CardReceive for a map of string parameters.
 */
package api

import retrofit2.http.POST
import retrofit2.http.Body
import com.normelix.gartalor.local.bean.CardReceive
import com.normelix.gartalor.local.bean.RuleConvention
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

interface HomeApi {
    @POST("gartalor/home/convention")
    fun getConvention(): Call<ApiResponse<RuleConvention>>

    @POST("gartalor/home/cardReceive")
    fun getCardReceive(@Body params: Map<String, String?>): Call<ApiResponse<CardReceive>>
}
