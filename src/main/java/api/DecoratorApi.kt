package api

import a10.ApiPath
import a10.BodyParam
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicCategory
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import z00.Call

/**
 * Avatar frame endpoints plus topic listing. listDecorators returns a list of AvatarFrame, and
 * selectDecorator returns a single frame.
 */
interface DecoratorApi {

    @ApiPath("gartalor/decorator/list")
    fun listDecorators(
        @BodyParam params: Map<String, String?>,
    ): Call<ApiResponse<CommonListWrapper<AvatarFrame>>>

    @ApiPath("gartalor/decorator/select")
    fun selectDecorator(@BodyParam params: Map<String, String?>): Call<ApiResponse<AvatarFrame>>

    /**
     * The topic calls wrap TopicInfo and TopicCategory in CommonListWrapper, the same wrapper
     * PublishApi uses for topics.
     */
    @ApiPath("gartalor/topic/list")
    fun getTopicList(@BodyParam params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicInfo>>>

    @ApiPath("gartalor/topic/categoryList")
    fun listTopicCategories(@BodyParam params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicCategory>>>
}
