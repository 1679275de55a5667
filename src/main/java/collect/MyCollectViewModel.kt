package collect

import api.FeedApi
import app.net.GartalorApi
import app.request.BaseViewModel
import com.normelix.gartalor.local.bean.FeedList
import feed.collect.FeedPageLoaded
import feed.collect.ShowLoadError

/**
 * The feeds the user collected, for the "my collect" screen, asked for a page at a time.
 */
class MyCollectViewModel : BaseViewModel() {
    val api: FeedApi = GartalorApi.createService(FeedApi::class.java)

    /** Sent as "index": the cursor the last page came with; a refresh starts again from 0. */
    var nextPage = 0

    /** Sent as "count" with every request. */
    val pageSize = 20

    /**
     * Loads the first page when isRefresh is true, else the page after the last one. A failure or
     * an empty answer calls onError.
     */
    fun loadFeedPage(onError: () -> Unit, onSuccess: (FeedList) -> Unit, isRefresh: Boolean) {
        if (isRefresh) {
            nextPage = 0
        }
        val params = mutableMapOf("index" to nextPage.toString(), "count" to pageSize.toString())
        launchApiWithCallbacks(
            block = { api.fetchCollectedFeeds(toFormBody(params)).execute().body()?.data() },
            onSuccess = FeedPageLoaded(this, onSuccess, onError),
            onFailure = ShowLoadError(onError),
        )
    }
}
