package api

import a10.ApiPath
import a10.BodyParam
import com.normelix.gartalor.local.bean.SisterScrollList
import com.normelix.gartalor.net.ApiResponse
import z00.Call

/**
 * One endpoint returning a SisterScrollList; the body is a string map whose values may be null.
 */
interface ScrollBarApi {
    @ApiPath("gartalor/feed/scroll/bar")
    fun getScrollBar(@BodyParam params: Map<String, String?>): Call<ApiResponse<SisterScrollList>>
}
