package api

import a10.a_2
import a10.o_2
import b00.d0_2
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
import z00.b

/**
 * Feed 帖子接口
 */
interface FeedApi {
    /** 获取用户收藏的 Feed*/
    @o_2("gartalor/feed/collectList")
    fun fetchCollectedFeeds(
        @a_2 params: d0_2,
    ): b<ApiResponse<FeedList>>

    /** 获取帖子详情*/
    @o_2("gartalor/feed/detail")
    fun fetchFeedDetail(
        @a_2 params: d0_2,
    ): b<ApiResponse<FeedDetail>>

    /** 删除帖子*/
    @o_2("gartalor/feed/delete")
    fun deleteFeed(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Boolean>>

    /** 发布评论*/
    @o_2("/herland/feed/comment/publishV2")
    fun publishComment(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<FeedCommentPublishData>>

    /** 获取评论列表*/
    @o_2("gartalor/feed/comment/list")
    fun fetchCommentList(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<FeedCommentListWrapper>>

    /** 获取单个评论列表*/
    @o_2("gartalor/feed/comment/detail")
    fun fetchCommentDetail(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<CommentDetailSubList>>

    /** 置顶帖子*/
    @o_2("gartalor/feed/top")
    fun topFeed(
        @a_2 params: d0_2,
    ): b<ApiResponse<Any>>

    /** 置顶/取消置顶评论*/
    @o_2("gartalor/feed/comment/top")
    fun topComment(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /** 删除评论*/
    @o_2("gartalor/feed/comment/delete")
    fun deleteComment(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<DeleteCommentResult>>

    /** 获取未读消息小红点*/
    @o_2("gartalor/redpoint/batch")
    fun fetchRedPoints(
        @a_2 params: MutableMap<String, Array<String>>,
    ): b<ApiResponse<RedPointList>>

    /** 已读小红点*/
    @o_2("gartalor/redpoint/clear")
    fun clearRedPoint(
        @a_2 params: MutableMap<String, Array<String>>,
    ): b<ApiResponse<Any>>

    /** 关注话题*/
    @o_2("/gartalor/relation/followTopic")
    fun followTopic(
        @a_2 params: d0_2,
    ): b<ApiResponse<FollowActionResult>>

    /** 取关话题*/
    @o_2("/gartalor/relation/unfollowTopic")
    fun unfollowTopic(
        @a_2 params: d0_2,
    ): b<ApiResponse<FollowActionResult>>

    /** 获取晒币话题贡献值*/
    @o_2("gartalor/activity/task")
    fun submitActivityTask(@a_2 params: d0_2): b<ApiResponse<Any>>

    /** 获取头像装饰的任务进度*/
    @o_2("gartalor/decorator/taskProgress")
    fun fetchTaskProgress(@a_2 params: d0_2): b<ApiResponse<AvatarWidget>>

    /** 领取头像装饰*/
    @o_2("gartalor/decorator/claim")
    fun claimDecorator(@a_2 params: MutableMap<String, String>): b<ApiResponse<Any>>

    /** 上传用户行为日志*/
    @o_2("gartalor/feed/expose")
    fun exposeFeed(@a_2 params: MutableMap<String, String>): b<ApiResponse<Any>>

    /** 帖子 喜欢/取消喜欢*/
    @o_2("gartalor/feed/like")
    fun likeFeed(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<FeedActionResult>>

    /** 帖子 释放/取消释放*/
    @o_2("gartalor/feed/hug")
    fun hugFeed(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<FeedActionResult>>

    /** 收藏或者取消收藏帖子*/
    @o_2("gartalor/feed/collect")
    fun collectFeed(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<FeedActionResult>>

    /** 隐藏或者公开帖子（作者详情）*/
    @o_2("gartalor/feed/updateVisibility")
    fun updateFeedVisibility(@a_2 params: d0_2): b<ApiResponse<Any>>

    /** 获取喜欢的帖子（作者详情）*/
    @o_2("gartalor/feed/likeList")
    fun fetchLikedFeeds(@a_2 params: d0_2): b<ApiResponse<FeedList>>

    /** 获取推荐帖子（作者详情）*/
    @o_2("gartalor/feed/recommend")
    fun fetchRecommendFeeds(@a_2 params: d0_2): b<ApiResponse<FeedList>>

    /** 获取日节点帖子（作者详情）*/
    @o_2("gartalor/feed/answers")
    fun fetchAnswers(@a_2 params: d0_2): b<ApiResponse<FeedList>>

    /** 关注取关用户*/
    @o_2("gartalor/feed/attention")
    fun attentionFeed(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /** 不喜欢*/
    @o_2("gartalor/feed/dislike")
    fun dislikeFeed(
        @a_2 params: MutableMap<String, String>,
    ): b<ApiResponse<Any>>

    /** 获取投票帖子列表*/
    @o_2("gartalor/feed/vote/feedLists")
    fun fetchVoteFeeds(@a_2 params: d0_2): b<ApiResponse<FeedList>>

    /** 获取话题tab*/
    @o_2("gartalor/feed/topic2/tabs")
    fun fetchTopicTabs(@a_2 params: MutableMap<String, String>): b<ApiResponse<TopicTabList>>

    /** 获取话题详情*/
    @o_2("gartalor/feed/topic2/detail")
    fun fetchTopicDetail(@a_2 params: d0_2): b<ApiResponse<Topic>>

    /** 获取话题下的帖子*/
    @o_2("herland/feed/topic2/feedLists")
    fun fetchTopicFeeds(@a_2 params: d0_2): b<ApiResponse<FeedList>>

    /** 帖子分享上报接口*/
    @o_2("gartalor/feed/shareReport")
    fun reportFeedShare(@a_2 params: d0_2): b<ApiResponse<Any>>

    /** 首次评论弹窗*/
    @o_2("gartalor/badge/firstCommentPop")
    fun fetchFirstCommentPop(@a_2 params: MutableMap<String, String>): b<ApiResponse<FirstCommentData>>

    /** 获取 MCN 用户的更多引导推荐用户列表*/
    @o_2("gartalor/user/recommend/follow")
    fun followRecommendedUsers(@a_2 params: MutableMap<String, String>): b<ApiResponse<RecommendUserList>>

    /** 获取下载图片的资源id*/
    @o_2("gartalor/downLoad/resources")
    fun fetchDownloadResources(): b<ApiResponse<CommonListWrapper<DownloadImageDetail>>>

    /** 查询是否能进入亲子房间*/
    @o_2("gartalor/room/starRoomCheck")
    fun checkStarRoom(): b<ApiResponse<Room>>

    /** 批量关注MCN用户*/
    @o_2("gartalor/relation/batchFollow")
    fun batchFollow(
        @a_2 params: MutableMap<String, Array<String>>,
    ): b<ApiResponse<RecommendUserList>>

    /** 检查协议是否过期*/
    @o_2("gartalor/agreement/detail")
    fun fetchAgreementDetail(): b<ApiResponse<Agreement>>

    /** 确认并签署协议*/
    @o_2("gartalor/agreement/agree")
    fun agreeAgreement(): b<ApiResponse<Any>>

    /**
     * Takes a String map and returns SearchProfileBean. Unlike publishComment and followTopic, the
     * path has no leading slash.
     */
    @o_2("gartalor/search/searchAtUser")
    fun searchAtUser(@a_2 params: MutableMap<String, String>): b<ApiResponse<SearchProfileBean>>
}
