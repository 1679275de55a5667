package api

import retrofit2.http.Body
import retrofit2.http.POST
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

/** 联系人 关注-粉丝 等接口 */
interface RelationApi {
    /** 获取关注列表*/
    @POST("gartalor/relation/followingList")
    fun fetchFollowing(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<CommonListWrapper<FollowItemBean>>>

    /** 获取粉丝列表*/
    @POST("gartalor/relation/fansList")
    fun fetchFans(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<CommonListWrapper<FollowItemBean>>>

    /** 获取通知 消息 列表*/
    @POST("gartalor/notify/lists")
    fun fetchNotifyList(@Body params: MutableMap<String, String>): Call<ApiResponse<CommonListWrapper<Notify>>>
}
