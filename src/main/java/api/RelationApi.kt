package api

import a10.a_2
import a10.o_2
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.net.ApiResponse
import z00.b

/** 联系人 关注-粉丝 等接口 */
interface RelationApi {
    /** 获取关注列表*/
    @o_2("gartalor/relation/followingList")
    fun fetchFollowing(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<CommonListWrapper<FollowItemBean>>>

    /** 获取粉丝列表*/
    @o_2("gartalor/relation/fansList")
    fun fetchFans(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<CommonListWrapper<FollowItemBean>>>

    /** 获取通知 消息 列表*/
    @o_2("gartalor/notify/lists")
    fun fetchNotifyList(@a_2 params: MutableMap<String, String>): b<ApiResponse<CommonListWrapper<Notify>>>
}
