package api

import a10.ApiPath
import a10.BodyParam
import com.normelix.gartalor.local.bean.ShareUrl
import com.normelix.gartalor.net.ApiResponse
import z00.Call

/**
 * Single shorten endpoint returning a ShareUrl; body values may be null.
 */
interface ShareUrlApi {
    @ApiPath("gartalor/url/shorten")
    fun shortenUrl(@BodyParam params: Map<String, String?>): Call<ApiResponse<ShareUrl>>
}
