package api

import a10.a_2
import a10.c_2
import a10.e_2
import a10.o_2
import b00.d0_2
import com.normelix.gartalor.local.bean.TorleTraBean
import com.normelix.gartalor.local.bean.TorleTraDataList
import com.normelix.gartalor.net.ApiResponse
import z00.b

/**
 * 每日一贴接口
 */
interface QuoteApi {
    /** 获取每日一贴首页 */
    @o_2("gartalor/quote/index")
    fun fetchQuoteIndex(): b<ApiResponse<TorleTraBean>>

    /** 投稿每日一贴 */
    @o_2("gartalor/quote/contribute")
    fun contributeQuote(
        @a_2 params: d0_2,
    ): b<ApiResponse<Any>>

    /** 订阅每日一贴 */
    @e_2
    @o_2("gartalor/quote/subscribe")
    suspend fun subscribeQuote(
        @c_2("subscribe") subscribe: Boolean,
    ): ApiResponse<Any>

    /** 收藏 每日一贴 */
    @o_2("gartalor/quote/collect")
    fun collectQuote(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /** 获取收藏的 每日一贴 */
    @o_2("gartalor/quote/collectList")
    fun fetchCollectedQuotes(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<TorleTraDataList>>
}
