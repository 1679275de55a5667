/*
 * Declares the Retrofit endpoints for the invitation screens. Each method returns an unexecuted
 * Call whose payload is wrapped in ApiResponse, so callers must enqueue or execute it. The tag
 * check posts a raw RequestBody, the invite list posts a string map for the converter to
 * serialize, and share info posts no body.
 */
package app.invitation

import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.InvitationDetail
import com.normelix.gartalor.ui.invitation.InvitationTopicTag
import retrofit2.Call

interface InvitationApi {

    /** 检测推荐姐妹标签 */
    @POST("gartalor/user/recommend/tag/check")
    fun checkRecommendTag(@Body params: RequestBody): Call<ApiResponse<InvitationTopicTag>>

    /** 获取分享详情 */
    @POST("gartalor/share/info")
    fun getShareInfo(): Call<ApiResponse<Invitation.ShareDetail>>

    /**
     * The list response is a CommonListWrapper page; InviteListLoadedLambda reads its remain,
     * lists and list fields.
     */
    @POST("herland/home/inviteListV2")
    fun getInviteList(@Body params: Map<String, String>): Call<ApiResponse<CommonListWrapper<InvitationDetail>>>
}
