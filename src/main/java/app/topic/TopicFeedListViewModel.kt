/*
 * Requests topic data from the feed service and returns the results either through caller
 * callbacks or through LiveData. Each request builds a map of string parameters and converts it
 * with toFormBody inside a launchApi or launchApiWithCallbacks block. The block then runs the call
 * synchronously with execute(). Feed paging shares offset and untilTime across calls to
 * loadTopicFeed, so a refresh resets both before the page parameters are read. Follow and unfollow
 * come in two forms: callback variants that drop a null result, and variants that post to
 * followResult.
 */
package app.topic

import androidx.lifecycle.MutableLiveData
import api.FeedApi
import app.net.GartalorApi
import app.request.BaseViewModel
import clock.TimeUtils
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.AvatarWidget
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.local.bean.Topic
import com.normelix.gartalor.local.bean.TopicTabList
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ud.UserManager
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class TopicFeedListViewModel : BaseViewModel() {

    /**
     * Feed index sent as "index"; reset to 0 when loadTopicFeed is called with refresh.
     */
    var offset = 0
    @JvmField val apiService = GartalorApi.createService(FeedApi::class.java)
    /**
     * Sent as "count" on every feed page request.
     */
    val pageSize = 15
    /**
     * The start value is whole seconds scaled to milliseconds, so it always ends in 000; a refresh
     * replaces it with the full millisecond clock.
     */
    var untilTime = TimeUtils.currentSeconds() * 1000
    /**
     * Filled by both followTopic and unFollowTopic, so this field alone does not tell an observer
     * which call produced an event.
     */
    val followResult = MutableLiveData<ResponseEvent<FollowActionResult>>()
    @JvmField val topicTabList = MutableLiveData<ResponseEvent<TopicTabList>>()


    /**
     * The callback runs only when both the response body and its data are non-null; a null body or
     * null data is dropped silently, and an ApiException is only logged, so the caller hears
     * nothing in either case.
     */
    fun followTopicWithCallback(topicId: String, callback: (FollowActionResult) -> Unit) {
        val params = mutableMapOf("topicId" to topicId)
        launchApiWithCallbacks(
            block = {
                val map = toFormBody(params)
                val body = apiService.followTopic(map).execute().body() as ApiResponse<FollowActionResult>?
                body?.data()
            },
            onSuccess = { result ->
                if (result != null) callback(result)
            },
            onFailure = { e: ApiException ->
                MDLog.e(e.errorCode.toString(), e.errorMessage)
            }

        )
    }

    /**
     * Same flow as followTopicWithCallback, but it calls unfollowTopic.
     */
    fun unFollowTopicWithCallback(topicId: String, callback: (FollowActionResult) -> Unit) {
        val params = mutableMapOf("topicId" to topicId)
        launchApiWithCallbacks(
            block = {
                val map = toFormBody(params)
                val body = apiService.unfollowTopic(map).execute().body() as ApiResponse<FollowActionResult>?
                body?.data()
            },
            onSuccess = { result ->
                if (result != null) callback(result)
            },
            onFailure = { e: ApiException ->
                MDLog.e(e.errorCode.toString(), e.errorMessage)
            }

        )
    }

    /**
     * Runs with silent = false and posts a ResponseEvent whenever the call returns. When the body
     * or its data is null, the data becomes FollowActionResult(null, null), so observers never see
     * null data from this path.
     */
    fun followTopic(topicId: String) {
        val params = mutableMapOf("topicId" to topicId)
        launchApi(
            silent = false,
            block = {
                val map = toFormBody(params)
                val response = ResponseEvent<FollowActionResult>()

                val body = apiService.followTopic(map).execute().body() as ApiResponse<FollowActionResult>?
                response.data = body?.data() ?: FollowActionResult(null, null)

                followResult.postValue(response)
            },
            onFailure = { e: ApiException ->
                MDLog.e(e.errorCode.toString(), e.errorMessage)
            }
        )
    }

    /**
     * Mirror of followTopic for unfollowTopic, posting to the same followResult.
     */
    fun unFollowTopic(topicId: String) {
        val params = mutableMapOf("topicId" to topicId)
        launchApi(
            silent = false,
            block = {
                val map = toFormBody(params)
                val response = ResponseEvent<FollowActionResult>()

                val body = apiService.unfollowTopic(map).execute().body() as ApiResponse<FollowActionResult>?
                response.data = body?.data() ?: FollowActionResult(null, null)

                followResult.postValue(response)
            },
            onFailure = { e: ApiException ->
                MDLog.e(e.errorCode.toString(), e.errorMessage)
            }
        )
    }



    /**
     * refresh restarts paging: index 0 and untilTime set to now, so the first page is fetched
     * again.
     */
    fun loadTopicFeed(
        topicId : String,
        onSuccess: (FeedList) -> Unit,
        onError: (ApiException?) -> Unit,
        refresh : Boolean
    ){

        // Without refresh the stored offset and untilTime are reused, which keeps later pages
        // cut at the same time.
        if (refresh) {
            offset = 0
            untilTime = System.currentTimeMillis()
        }

        // The page values are read from the fields after the reset above, so this map must be
        // built after that step. Example: with refresh the map holds index "0", count "15" and
        // untilTime as the current millisecond time.
        val params = mutableMapOf(
            "index" to offset.toString(),
            "count" to pageSize.toString(),
            "untilTime" to untilTime.toString(),
            "userId" to UserManager.getUserID(),
            "topicId" to topicId
        )
        // The block and the page callback both receive this view model; onError is handed to both
        // the page callback and the error logger.
        launchApiWithCallbacks(
            block = FeedListCall(this, params, null),
            onSuccess = FeedPageCallback(this, onSuccess, onError),
            onFailure = ApiErrorLogger(onError)
        )
    }

    /**
     * A null body or null data is reported as onFail(null), which keeps it apart from an API
     * failure; an API failure passes its ApiException and is also logged.
     */
    fun getTopicInfo(
        topicId: String,
        onSuccess: (Topic) -> Unit,
        onFail: (ApiException?) -> Unit
    ) {
        val params = mutableMapOf(
            "userId" to UserManager.getUserID(),
            "topicId" to topicId
        )
        launchApiWithCallbacks(
            block = {
                val map = toFormBody(params)
                val body = apiService.fetchTopicDetail(map).execute().body() as ApiResponse<Topic>?
                body?.data()              // 返回 Topic?
            },
            onSuccess = { bean: Topic? ->
                if (bean != null) onSuccess(bean)
                else onFail(null)
            },
            onFailure = { e: ApiException ->
                onFail(e)
                MDLog.e(e.errorCode.toString(), e.errorMessage)
            }
        )
    }


    /**
     * Uses the same split between null and exception as getTopicInfo; the params carry id and
     * topicId but no userId.
     */
    fun getDecoratorTaskProgress(
        id: String,
        topicId: String,
        onSuccess: (AvatarWidget) -> Unit,
        onFail: (ApiException?) -> Unit
    ) {
        val params = mutableMapOf(
            "id" to id,
            "topicId" to topicId
        )
        launchApiWithCallbacks(
            block = {
                val map = toFormBody(params)
                val body = apiService.fetchTaskProgress(map).execute().body() as ApiResponse<AvatarWidget>?
                body?.data()              // 返回 AvatarWidget?
            },
            onSuccess = { bean ->
                if (bean != null) onSuccess(bean)
                else onFail(null)
            },
            onFailure = { e: ApiException ->
                onFail(e)
                MDLog.e(e.errorCode.toString(), e.errorMessage)
            }
        )
    }

}
