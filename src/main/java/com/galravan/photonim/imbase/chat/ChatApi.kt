package com.galravan.photonim.imbase.chat

import apicall.Call
import com.normelix.gartalor.net.ApiResponse
import request.ApiPath
import request.BodyParam

interface ChatApi {

    /**
     * Sends the map as body parameters; the reply wraps SingleChatCheckBean in ApiResponse.
     */
    @ApiPath("gartalor/chat/user/check")
    fun singleChatCheck(
        @BodyParam map: Map<String, String>
    ): Call<ApiResponse<SingleChatCheckBean>>
}
