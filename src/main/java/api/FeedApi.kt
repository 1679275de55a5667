/*
 * Declares the Retrofit POST endpoints for feed posts, comments, red points, topics, votes, avatar
 * decorators, downloads, agreements and user search, each returning an unsent Call that runs only
 * when the caller executes or enqueues it. Bodies come in three forms: a prepared RequestBody
 * passed through unchanged, a MutableMap<String, String>, or a MutableMap<String, Array<String>>.
 * The Retrofit instance's converter serializes both map forms. Methods without parameters send a
 * POST with an empty body. Retrofit appends paths without a leading slash to the base URL's path,
 * while paths beginning with "/" resolve from the host root.
 */
package api

import retrofit2.http.Body
import retrofit2.http.POST
import okhttp3.RequestBody
import com.normelix.gartalor.local.bean.Agreement
import com.normelix.gartalor.local.bean.AvatarWidget
import com.normelix.gartalor.local.bean.CommentDetailSubList
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.DeleteCommentResult
import com.normelix.gartalor.local.bean.FeedActionResult
import com.normelix.gartalor.local.bean.FeedCommentListWrapper
import com.normelix.gartalor.local.bean.FeedCommentPublishData
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.FeedTabList
import com.normelix.gartalor.local.bean.HotDiscussionList
import com.normelix.gartalor.local.bean.FirstCommentData
import com.normelix.gartalor.local.bean.RecommendUserList
import com.normelix.gartalor.local.bean.RedPointList
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.bean.SearchProfileBean
import com.normelix.gartalor.local.bean.Topic
import com.normelix.gartalor.local.bean.TopicTabList
import com.normelix.gartalor.local.download.DownloadImage.DownloadImageDetail
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import retrofit2.Call

/**
 * Feed 帖子接口
 */
interface FeedApi {
    /** 获取用户收藏的 Feed*/
    @POST("gartalor/feed/collectList")
    fun fetchCollectedFeeds(
        @Body params: RequestBody,
    ): Call<ApiResponse<FeedList>>

    /** 获取帖子详情*/
    @POST("gartalor/feed/detail")
    fun fetchFeedDetail(
        @Body params: RequestBody,
    ): Call<ApiResponse<FeedDetail>>

    /** 删除帖子*/
    @POST("gartalor/feed/delete")
    fun deleteFeed(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Boolean>>

    /** 发布评论*/
    @POST("/herland/feed/comment/publishV2")
    fun publishComment(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<FeedCommentPublishData>>

    /** 获取评论列表*/
    @POST("gartalor/feed/comment/list")
    fun fetchCommentList(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<FeedCommentListWrapper>>

    /** 获取单个评论列表*/
    @POST("gartalor/feed/comment/detail")
    fun fetchCommentDetail(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<CommentDetailSubList>>

    /** 置顶帖子*/
    @POST("gartalor/feed/top")
    fun topFeed(
        @Body params: RequestBody,
    ): Call<ApiResponse<Any>>

    /** 置顶/取消置顶评论*/
    @POST("gartalor/feed/comment/top")
    fun topComment(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /** 删除评论*/
    @POST("gartalor/feed/comment/delete")
    fun deleteComment(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<DeleteCommentResult>>

    /** 获取未读消息小红点*/
    @POST("gartalor/redpoint/batch")
    fun fetchRedPoints(
        @Body params: MutableMap<String, Array<String>>,
    ): Call<ApiResponse<RedPointList>>

    /** 已读小红点*/
    @POST("gartalor/redpoint/clear")
    fun clearRedPoint(
        @Body params: MutableMap<String, Array<String>>,
    ): Call<ApiResponse<Any>>

    /** 关注话题*/
    @POST("/gartalor/relation/followTopic")
    fun followTopic(
        @Body params: RequestBody,
    ): Call<ApiResponse<FollowActionResult>>

    /** 取关话题*/
    @POST("/gartalor/relation/unfollowTopic")
    fun unfollowTopic(
        @Body params: RequestBody,
    ): Call<ApiResponse<FollowActionResult>>

    /** 获取晒币话题贡献值*/
    @POST("gartalor/activity/task")
    fun submitActivityTask(@Body params: RequestBody): Call<ApiResponse<Any>>

    /** 获取头像装饰的任务进度*/
    @POST("gartalor/decorator/taskProgress")
    fun fetchTaskProgress(@Body params: RequestBody): Call<ApiResponse<AvatarWidget>>

    /** 领取头像装饰*/
    @POST("gartalor/decorator/claim")
    fun claimDecorator(@Body params: MutableMap<String, String>): Call<ApiResponse<Any>>

    /** 上传用户行为日志*/
    @POST("gartalor/feed/expose")
    fun exposeFeed(@Body params: MutableMap<String, String>): Call<ApiResponse<Any>>

    /** 帖子 喜欢/取消喜欢*/
    @POST("gartalor/feed/like")
    fun likeFeed(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<FeedActionResult>>

    /** 帖子 释放/取消释放*/
    @POST("gartalor/feed/hug")
    fun hugFeed(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<FeedActionResult>>

    /** 收藏或者取消收藏帖子*/
    @POST("gartalor/feed/collect")
    fun collectFeed(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<FeedActionResult>>

    /** 隐藏或者公开帖子（作者详情）*/
    @POST("gartalor/feed/updateVisibility")
    fun updateFeedVisibility(@Body params: RequestBody): Call<ApiResponse<Any>>

    /** 获取喜欢的帖子（作者详情）*/
    @POST("gartalor/feed/likeList")
    fun fetchLikedFeeds(@Body params: RequestBody): Call<ApiResponse<FeedList>>

    /** 获取推荐帖子（作者详情）*/
    @POST("gartalor/feed/recommend")
    fun fetchRecommendFeeds(@Body params: RequestBody): Call<ApiResponse<FeedList>>

    /** 获取热议列表（问题帖与其回答数）*/
    @POST("gartalor/feed/hotDiscussion/feedLists")
    fun fetchHotDiscussionList(@Body params: RequestBody): Call<ApiResponse<HotDiscussionList>>

    /** 获取热议分类tab（原生或网页）*/
    @POST("gartalor/feed/hotTopic/categoryList")
    fun fetchHotTopicCategory(): Call<ApiResponse<FeedTabList>>

    /** 获取日节点帖子（作者详情）*/
    @POST("gartalor/feed/answers")
    fun fetchAnswers(@Body params: RequestBody): Call<ApiResponse<FeedList>>

    /** 关注取关用户*/
    @POST("gartalor/feed/attention")
    fun attentionFeed(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /** 不喜欢*/
    @POST("gartalor/feed/dislike")
    fun dislikeFeed(
        @Body params: MutableMap<String, String>,
    ): Call<ApiResponse<Any>>

    /** 获取投票帖子列表*/
    @POST("gartalor/feed/vote/feedLists")
    fun fetchVoteFeeds(@Body params: RequestBody): Call<ApiResponse<FeedList>>

    /** 投票：选项 index 计入帖子 postId 的投票 */
    @POST("gartalor/feed/vote")
    fun voteFeed(@Body params: MutableMap<String, String>): Call<ApiResponse<Any>>

    /** 获取话题tab*/
    @POST("gartalor/feed/topic2/tabs")
    fun fetchTopicTabs(@Body params: MutableMap<String, String>): Call<ApiResponse<TopicTabList>>

    /** 获取话题详情*/
    @POST("gartalor/feed/topic2/detail")
    fun fetchTopicDetail(@Body params: RequestBody): Call<ApiResponse<Topic>>

    /** 获取话题下的帖子*/
    @POST("herland/feed/topic2/feedLists")
    fun fetchTopicFeeds(@Body params: RequestBody): Call<ApiResponse<FeedList>>

    /** 帖子分享上报接口*/
    @POST("gartalor/feed/shareReport")
    fun reportFeedShare(@Body params: RequestBody): Call<ApiResponse<Any>>

    /** 首次评论弹窗*/
    @POST("gartalor/badge/firstCommentPop")
    fun fetchFirstCommentPop(@Body params: MutableMap<String, String>): Call<ApiResponse<FirstCommentData>>

    /** 获取 MCN 用户的更多引导推荐用户列表*/
    @POST("gartalor/user/recommend/follow")
    fun followRecommendedUsers(@Body params: MutableMap<String, String>): Call<ApiResponse<RecommendUserList>>

    /** 获取下载图片的资源id*/
    @POST("gartalor/downLoad/resources")
    fun fetchDownloadResources(): Call<ApiResponse<CommonListWrapper<DownloadImageDetail>>>

    /** 查询是否能进入亲子房间*/
    @POST("gartalor/room/starRoomCheck")
    fun checkStarRoom(): Call<ApiResponse<Room>>

    /** 批量关注MCN用户*/
    @POST("gartalor/relation/batchFollow")
    fun batchFollow(
        @Body params: MutableMap<String, Array<String>>,
    ): Call<ApiResponse<RecommendUserList>>

    /** 检查协议是否过期*/
    @POST("gartalor/agreement/detail")
    fun fetchAgreementDetail(): Call<ApiResponse<Agreement>>

    /** 确认并签署协议*/
    @POST("gartalor/agreement/agree")
    fun agreeAgreement(): Call<ApiResponse<Any>>

    /**
     * Sends the search parameters as a String map and wraps the matched profiles in a
     * SearchProfileBean inside ApiResponse; the relative path is appended to the base URL.
     */
    @POST("gartalor/search/searchAtUser")
    fun searchAtUser(@Body params: MutableMap<String, String>): Call<ApiResponse<SearchProfileBean>>
}
