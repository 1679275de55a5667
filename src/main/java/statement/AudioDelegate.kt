package statement

import api.FeedApi
import app.net.GartalorApi
import app.request.BaseViewModel
import com.normelix.gartalor.local.bean.FeedList
import okhttp3.FormBody

/**
 * Pages through the polls, led by the one whose id is topId. nextPage and untilTime are the
 * cursor the server returned with the last page; a refresh starts again from the first page.
 */
class AudioDelegate : BaseViewModel() {

    var nextPage = 0

    var untilTime = 0L

    private val pageSize = 20

    fun fetchStatementList(topId: String, onError: () -> Unit, onSuccess: (FeedList) -> Unit, refresh: Boolean) {
        if (refresh) {
            nextPage = 0
            untilTime = 0L
        }
        val api = GartalorApi.createService(FeedApi::class.java) as FeedApi
        val params = FormBody.Builder()
            .add("topFeedId", topId)
            .add("index", nextPage.toString())
            .add("count", pageSize.toString())
            .add("untilTime", untilTime.toString())
            .build()
        launchApiWithCallbacks(
            silent = true,
            block = { api.fetchVoteFeeds(params).execute().body()?.data() },
            onSuccess = PagedLoadCallback(this, onSuccess, onError),
            onFailure = ErrorLogger(onError)
        )
    }
}
