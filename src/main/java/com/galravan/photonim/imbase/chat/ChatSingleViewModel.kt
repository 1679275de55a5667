/*
 * Sends an asynchronous Retrofit check request for one chat partner, with the partner id as the
 * only body entry, under the key remoteId.
 */
package com.galravan.photonim.imbase.chat

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.normelix.gartalor.net.ApiResponse
import app.net.GartalorApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatSingleViewModel : ViewModel() {
    fun singleChatCheck(chatWith: String) {
        // An empty id returns before any service is created, so no request is sent.
        if (TextUtils.isEmpty(chatWith)) {
            return
        }
        // A new ChatApi service is created on each call, and enqueue runs the request without
        // blocking the caller.
        GartalorApi.createService(ChatApi::class.java)
            .singleChatCheck(mapOf("remoteId" to chatWith))
            .enqueue(object : Callback<ApiResponse<SingleChatCheckBean>> {
                override fun onFailure(
                    call: Call<ApiResponse<SingleChatCheckBean>>,
                    t: Throwable
                ) {
                }

                override fun onResponse(
                    call: Call<ApiResponse<SingleChatCheckBean>>,
                    response: Response<ApiResponse<SingleChatCheckBean>>
                ) {
                }
            })
    }
}
