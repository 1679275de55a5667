/*
 * View model that loads a remote user's profile and pages through that user's feed. Paging state
 * is held in pageIndex and untilTime. fetchFeedPage sends both values, FeedPageHandler overwrites
 * them from each non-null page, and a pull-to-refresh resets them to zero before the request.
 */
package app.profile.callback

import app.request.BaseViewModel
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.profile.avatar.data.Profile

class RemoteFeedLoader : BaseViewModel() {

    var pageIndex = 0
    val pageSize = 15
    var untilTime = 0L

    /**
     * onFail is called when the profile comes back null, and it is also handed to
     * CallbackErrorLogger for failed calls.
     */
    fun loadRemoteData(remoteId: String, onFail: () -> Unit, result: (profile: Profile) -> Unit) {
        launchApiWithCallbacks(
            block = LocalGetProfileCall(remoteId, null),
            onSuccess = ProfileRouter(onFail, result),
            onFailure = CallbackErrorLogger(onFail)
        )
    }

    fun fetchFeedPage(remoteId: String, onSuccess: (result: FeedList) -> Unit, onError: (error: ApiException?) -> Unit, isPullToRefresh: Boolean) {

        // Both pageIndex and untilTime are reset here so the first page is loaded again.
        if (isPullToRefresh){
            pageIndex = 0
            untilTime = 0L
        }

        // The cursor values are read when this map is built, so a second call made before the
        // first page returns sends the same index and untilTime.
        val map = mapOf(
                Pair("index", pageIndex.toString()),
                Pair("count", pageSize.toString()),
                Pair("untilTime", untilTime.toString()),
                Pair("remoteId", remoteId),
        )

        launchApiWithCallbacks(
            block = LocalMyListCall(this, map, null),
            onSuccess = FeedPageHandler(this, onSuccess, onError),
            onFailure = ErrorForwarder(onError)
        )
    }
}
