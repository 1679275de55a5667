package api

import a10.ApiPath
import a10.BodyParam
import com.normelix.gartalor.local.bean.CardReceive
import com.normelix.gartalor.local.bean.RuleConvention
import com.normelix.gartalor.net.ApiResponse
import z00.Call

/**
 * getConvention takes no body; getCardReceive posts a string map whose values may be null.
 */
interface HomeApi {
    @ApiPath("gartalor/home/convention")
    fun getConvention(): Call<ApiResponse<RuleConvention>>

    @ApiPath("gartalor/home/cardReceive")
    fun getCardReceive(@BodyParam params: Map<String, String?>): Call<ApiResponse<CardReceive>>
}
