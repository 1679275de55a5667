/*
 * Pages through a topic's feed. Each call builds the query from the current page index, a fixed
 * page size of 15 and an until-time cutoff. It then launches the request with callbacks for the
 * list result and for logging the failure. A refresh resets the page to 0 and moves the cutoff to
 * the current time.
 */
package app.topic

import api.FeedApi
import app.net.GartalorApi
import app.request.BaseViewModel
import clock.TimeUtils
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ud.UserManager

class TopicFeedLoader : BaseViewModel() {
    val feedApi: FeedApi = GartalorApi.createService(FeedApi::class.java)
    var pageIndex: Int = 0
    val pageSize: Int = 15
    /**
     * Initial cutoff comes from whole seconds times 1000, so 12.7 s becomes 12000 ms, while a
     * refresh uses full millisecond precision.
     */
    var untilTime: kotlin.Long = TimeUtils.currentSeconds() * 1000

    fun loadTopicFeed(
        tabId: Int,
        topicId: String,
        onResult: (FeedList) -> Unit,
        onFailure: (ApiException?) -> Unit,
        refresh: Boolean
    ) {
        if (refresh) {
            pageIndex = 0
            untilTime = System.currentTimeMillis()
        }
        val map = mapOf(
            Pair("index", pageIndex.toString()),
            Pair("count", pageSize.toString()),
            Pair("untilTime", untilTime.toString()),
            Pair("userId", UserManager.getUserID()),
            Pair("topicId", topicId),
            Pair("tabId", tabId.toString())
        )
        launchApiWithCallbacks(
            block = FragmentFeedListCall(
                this,
                map,
                null
            ),
            onSuccess = FeedListCallback(this, onResult, onFailure),
            onFailure = ApiErrorLogger(onFailure)
        )
    }
}
