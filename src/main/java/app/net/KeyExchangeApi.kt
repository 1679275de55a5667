package app.net

import com.normelix.gartalor.net.ApiResponse

/**
 * Sends mdata to gartalor/login/exchangeKey; the reply wraps a String.
 */
interface KeyExchangeApi {
    @a10.e_2
    @a10.o_2("gartalor/login/exchangeKey")
    fun exchangeKey(@a10.c_2("mdata") mdata: String): z00.b<ApiResponse<String>>
}
