package api

import a10.a_2
import a10.o_2
import b00.d0_2
import com.normelix.gartalor.local.bean.MedalAchieveInfo
import com.normelix.gartalor.local.bean.MedalList
import com.normelix.gartalor.net.ApiResponse
import z00.b

/**
 * fetchBadgeDetail and achieveBadge both return MedalAchieveInfo. Only wearBadge takes a d0_2 body
 * instead of a String map.
 */
interface BadgeApi {
    /** 获取勋章列表*/
    @o_2("gartalor/badge/lists")
    fun fetchBadgeList(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<MedalList>>

    /** 获取勋章领取的等级信息*/
    @o_2("gartalor/badge/detail")
    fun fetchBadgeDetail(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<MedalAchieveInfo>>

    /** 领取勋章*/
    @o_2("gartalor/badge/achieve")
    fun achieveBadge(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<MedalAchieveInfo>>

    /** 佩戴勋章*/
    @o_2("gartalor/badge/wear")
    fun wearBadge(
        @a_2 params: d0_2,
    ): b<ApiResponse<Any>>
}
