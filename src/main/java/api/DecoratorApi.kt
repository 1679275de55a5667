/*
 * Declares POST endpoints for listing and choosing avatar frames and for listing topics and topic
 * categories. Each takes a map of nullable string values as its body and returns an unexecuted
 * Call. List answers come wrapped in CommonListWrapper, but choosing a frame answers with the
 * single AvatarFrame.
 */
package api

import retrofit2.http.POST
import retrofit2.http.Body
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicCategory
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import retrofit2.Call

interface DecoratorApi {

    @POST("gartalor/decorator/list")
    fun listDecorators(
        @Body params: Map<String, String?>,
    ): Call<ApiResponse<CommonListWrapper<AvatarFrame>>>

    @POST("gartalor/decorator/select")
    fun selectDecorator(@Body params: Map<String, String?>): Call<ApiResponse<AvatarFrame>>

    @POST("gartalor/topic/list")
    fun getTopicList(@Body params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicInfo>>>

    @POST("gartalor/topic/categoryList")
    fun listTopicCategories(@Body params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicCategory>>>
}
