package api

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import okhttp3.RequestBody
import com.normelix.gartalor.local.bean.TorleTraBean
import com.normelix.gartalor.local.bean.TorleTraDataList
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

/**
 * 每日一贴接口
 */
interface QuoteApi {
    /** 获取每日一贴首页 */
    @POST("gartalor/quote/index")
    fun fetchQuoteIndex(): Call<ApiResponse<TorleTraBean>>

    /** 投稿每日一贴 */
    @POST("gartalor/quote/contribute")
    fun contributeQuote(
        @Body params: RequestBody,
    ): Call<ApiResponse<Any>>

    /** 订阅每日一贴 */
    @FormUrlEncoded
    @POST("gartalor/quote/subscribe")
    suspend fun subscribeQuote(
        @Field("subscribe") subscribe: Boolean,
    ): ApiResponse<Any>

    /** 收藏 每日一贴 */
    @POST("gartalor/quote/collect")
    fun collectQuote(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /** 获取收藏的 每日一贴 */
    @POST("gartalor/quote/collectList")
    fun fetchCollectedQuotes(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<TorleTraDataList>>
}
