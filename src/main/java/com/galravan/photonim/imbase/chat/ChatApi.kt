/*
 * Declares one Retrofit POST endpoint that sends a string-to-string map as the body and returns a
 * call carrying a SingleChatCheckBean response.
 */
package com.galravan.photonim.imbase.chat

import retrofit2.Call
import com.normelix.gartalor.net.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatApi {

    @POST("gartalor/chat/user/check")
    fun singleChatCheck(
        @Body map: Map<String, String>
    ): Call<ApiResponse<SingleChatCheckBean>>
}
