package app.invitation

import a10.a_2
import a10.o_2
import b00.d0_2
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.InvitationDetail
import com.normelix.gartalor.ui.invitation.InvitationTopicTag
import z00.b

interface InvitationApi {

    /** 检测推荐姐妹标签 */
    @o_2("gartalor/user/recommend/tag/check")
    fun checkRecommendTag(@a_2 params: d0_2): b<ApiResponse<InvitationTopicTag>>

    /** 获取分享详情 */
    @o_2("gartalor/share/info")
    fun getShareInfo(): b<ApiResponse<Invitation.ShareDetail>>

    /**
     * Parameters go as a plain string map; the result is a CommonListWrapper of InvitationDetail
     * items.
     */
    @o_2("herland/home/inviteListV2")
    fun getInviteList(@a_2 params: Map<String, String>): b<ApiResponse<CommonListWrapper<InvitationDetail>>>
}
