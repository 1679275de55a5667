package app.net

import com.normelix.gartalor.net.ApiResponse

/**
 * Sends mdata to gartalor/login/exchangeKey; the reply wraps a String.
 */
interface KeyExchangeApi {
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("gartalor/login/exchangeKey")
    fun exchangeKey(@retrofit2.http.Field("mdata") mdata: String): retrofit2.Call<ApiResponse<String>>
}
