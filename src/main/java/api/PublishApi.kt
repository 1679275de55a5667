package api

import a10.ApiPath
import a10.BodyParam
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.PublishResult
import com.normelix.gartalor.local.bean.PublishResultData
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList
import z00.Call

/**
 * Topic, mention-search and feed publishing endpoints, all posting string maps whose values may be
 * null.
 */
interface PublishApi {
    @ApiPath("gartalor/feed/topic2/lists")
    fun listTopics(@BodyParam params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicInfo>>>

    @ApiPath("gartalor/feed/topic2/create")
    fun createTopic(@BodyParam params: Map<String, String?>): Call<ApiResponse<TopicInfo>>

    @ApiPath("herland/search/searchTopic2")
    fun searchTopics(@BodyParam params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicInfo>>>

    @ApiPath("gartalor/topic/suggestTopics")
    fun suggestTopics(@BodyParam params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicInfo>>>

    /**
     * The payload type itself is nullable, so a successful response may still carry no user list.
     */
    @ApiPath("gartalor/search/searchAtUser")
    fun searchAtUser(@BodyParam params: Map<String, String?>): Call<ApiResponse<PublishProfileInfoList?>>

    @ApiPath("herland/feed/topic2/updateAvatar")
    fun updateTopicAvatar(@BodyParam params: Map<String, String?>): Call<ApiResponse<TopicInfo>>

    /**
     * Publishing and editing return different result types, PublishResultData here and
     * PublishResult for editFeed.
     */
    @ApiPath("herland/feed/publishV2")
    fun publishFeed(@BodyParam params: Map<String, String?>): Call<ApiResponse<PublishResultData>>

    @ApiPath("gartalor/feed/edit")
    fun editFeed(@BodyParam params: Map<String, String?>): Call<ApiResponse<PublishResult>>


    /**
     * Returns Call<Any?> with no ApiResponse wrapper, unlike every other call in this interface.
     */
    @ApiPath("gartalor/log/debugTrace")
    fun logDebugTrace(@BodyParam params: Map<String, String?>): Call<Any?>

}
