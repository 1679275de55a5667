package api

import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody
import com.normelix.gartalor.local.bean.MedalAchieveInfo
import com.normelix.gartalor.local.bean.MedalList
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

/**
 * fetchBadgeDetail and achieveBadge both return MedalAchieveInfo. Only wearBadge takes a RequestBody body
 * instead of a String map.
 */
interface BadgeApi {
    /** 获取勋章列表*/
    @POST("gartalor/badge/lists")
    fun fetchBadgeList(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<MedalList>>

    /** 获取勋章领取的等级信息*/
    @POST("gartalor/badge/detail")
    fun fetchBadgeDetail(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<MedalAchieveInfo>>

    /** 领取勋章*/
    @POST("gartalor/badge/achieve")
    fun achieveBadge(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<MedalAchieveInfo>>

    /** 佩戴勋章*/
    @POST("gartalor/badge/wear")
    fun wearBadge(
        @Body params: RequestBody,
    ): Call<ApiResponse<Any>>
}
