/*
 * Retrofit interface for POST calls whose full path comes from the caller through @Url, with or
 * without a request body.
 */
package app.bridge2

import okhttp3.RequestBody
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Url
import retrofit2.Call
import com.normelix.gartalor.net.ApiResponse

interface ApiService {
    @POST
    fun postWithParams(@Url path: String, @Body feedVisibility: RequestBody): Call<ApiResponse<Any>>

    @POST
    fun post(@Url path: String): Call<ApiResponse<Any>>

}
