package api

import a10.o_2
import com.normelix.gartalor.local.bean.FollowAppWidgetBean
import com.normelix.gartalor.local.bean.BelnoNexWidgetBean
import com.normelix.gartalor.net.ApiResponse
import z00.b

/**
 * Feed 侧边小组件接口
 */
interface FeedWidgetApi {
    /** 获取 热点 等侧边小组件*/
    @o_2("gartalor/widget/hotFeed")
    fun fetchHotWidget(): b<ApiResponse<BelnoNexWidgetBean>>

    /** 获取“第xxx个关注你的人”*/
    @o_2("gartalor/feed/followTip")
    fun fetchFollowTip(): b<ApiResponse<FollowAppWidgetBean>>
}
