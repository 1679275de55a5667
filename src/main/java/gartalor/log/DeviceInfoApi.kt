/*
 * Declares a Retrofit endpoint that form-encodes four device fields, including isLaunch as a
 * string, and POSTs them, returning a nullable ApiResponse from a suspend call.
 */
package gartalor.log

import com.normelix.gartalor.net.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeviceInfoApi {
    @POST("/gartalor/log/deviceInfo")
    @FormUrlEncoded
    suspend fun uploadDeviceInfo(
        @Field("oaid") oaid: String,
        @Field("androidid") androidId: String,
        @Field("nativeUA") nativeUA: String,
        @Field("isLaunch") isLaunch: String,
    ): ApiResponse<Any>?
}
