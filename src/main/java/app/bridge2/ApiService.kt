package app.bridge2

import app.model.FeedVisibility
import app.net.annotation.ApiPath
import app.net.annotation.BodyParam
import app.net.annotation.UrlParam
import app.net.call.Call
import com.normelix.gartalor.net.ApiResponse

interface ApiService {
    @ApiPath
    fun postWithParams(@UrlParam path: String, @BodyParam feedVisibility: FeedVisibility): Call<ApiResponse<Any>>

    @ApiPath
    fun post(@UrlParam path: String): Call<ApiResponse<Any>>

}
