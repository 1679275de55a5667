package api

import retrofit2.http.POST
import com.normelix.gartalor.local.bean.FollowAppWidgetBean
import com.normelix.gartalor.local.bean.BelnoNexWidgetBean
import com.normelix.gartalor.local.bean.PublishAppWidgetBean
import com.normelix.gartalor.net.ApiResponse
import retrofit2.Call

/**
 * Feed 侧边小组件接口
 */
interface FeedWidgetApi {
    /** 获取 热点 等侧边小组件*/
    @POST("gartalor/widget/hotFeed")
    fun fetchHotWidget(): Call<ApiResponse<BelnoNexWidgetBean>>

    /** 获取“第xxx个关注你的人”*/
    @POST("gartalor/feed/followTip")
    fun fetchFollowTip(): Call<ApiResponse<FollowAppWidgetBean>>

    /** 获取“快捷发布”小组件的文案 */
    @POST("gartalor/widget/publish")
    fun fetchPublishWidget(): Call<ApiResponse<PublishAppWidgetBean>>
}
