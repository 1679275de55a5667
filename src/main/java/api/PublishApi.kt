/*
 * Declares POST endpoints for publishing and editing feed posts, and for listing, creating,
 * searching, suggesting and re-imaging topics. It also searches users to mention and sends debug
 * traces. Three paths start with herland rather than gartalor, so they resolve under a different
 * first segment of the same base URL.
 */
package api

import retrofit2.http.POST
import retrofit2.http.Body
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.PublishResult
import com.normelix.gartalor.local.bean.PublishResultData
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList
import retrofit2.Call

interface PublishApi {
    @POST("gartalor/feed/topic2/lists")
    fun listTopics(@Body params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicInfo>>>

    @POST("gartalor/feed/topic2/create")
    fun createTopic(@Body params: Map<String, String?>): Call<ApiResponse<TopicInfo>>

    @POST("herland/search/searchTopic2")
    fun searchTopics(@Body params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicInfo>>>

    @POST("gartalor/topic/suggestTopics")
    fun suggestTopics(@Body params: Map<String, String?>): Call<ApiResponse<CommonListWrapper<TopicInfo>>>

    /**
     * The answer type is nullable inside ApiResponse, so a successful response may still carry no
     * user list.
     */
    @POST("gartalor/search/searchAtUser")
    fun searchAtUser(@Body params: Map<String, String?>): Call<ApiResponse<PublishProfileInfoList?>>

    @POST("herland/feed/topic2/updateAvatar")
    fun updateTopicAvatar(@Body params: Map<String, String?>): Call<ApiResponse<TopicInfo>>

    /**
     * Publishing answers with PublishResultData, while editing answers with PublishResult.
     */
    @POST("herland/feed/publishV2")
    fun publishFeed(@Body params: Map<String, String?>): Call<ApiResponse<PublishResultData>>

    @POST("gartalor/feed/edit")
    fun editFeed(@Body params: Map<String, String?>): Call<ApiResponse<PublishResult>>


    /**
     * The answer is not wrapped in ApiResponse, so the body is parsed as an untyped value.
     */
    @POST("gartalor/log/debugTrace")
    fun logDebugTrace(@Body params: Map<String, String?>): Call<Any?>

}
