package app.client.core.local.feed.model

import app.feed.callback.AgreementBodyHandler
import app.feed.callback.AgreementDetailCoroutine
import app.feed.callback.ApiErrorLogFromActionCallback
import app.feed.callback.BatchRedPointCoroutine
import app.feed.callback.ErrorCodeOnlyLogger
import app.feed.callback.FeedFragmentApiErrorHandler
import app.feed.callback.FeedListLoader
import app.feed.callback.RedPointListForwarder
import app.request.BaseViewModel
import com.normelix.gartalor.local.bean.FeedTabList
import com.normelix.gartalor.local.bean.HotDiscussionList
import com.normelix.gartalor.local.bean.Room

/**
 * View model of the hot-discussion tab: the feed list's like and exposure requests (as FeedListLoader),
 * the tab's red points, the room check, the agreement check, the pages of the hot-discussion list and
 * the hot-topic categories (the sub tabs of the dynamic feed tab).
 */
class HotDiscussionViewModel : FeedListLoader() {

    /**
     * Asks for the red points of the given ids; the list goes to onList.
     */
    fun fetchFeed(ids: Array<String>, onList: (Any) -> Unit) {
        launchApiWithCallbacks(false, BatchRedPointCoroutine(this, mapOf("ids" to ids), null), RedPointListForwarder(onList), ErrorCodeOnlyLogger, false)
    }

    /**
     * The room check: the room the user is still in (or null) goes to onRoom.
     */
    fun observeRoom(onRoom: (Room?) -> Unit, onFail: (() -> Unit)?) {
        fetchFeeds(onFail, onRoom)
    }

    /**
     * The agreement check: an updated agreement's body goes to onUpdate.
     */
    fun checkProtocol(onUpdate: (String?) -> Unit, onFail: () -> Unit) {
        launchApiWithCallbacks(
            block = AgreementDetailCoroutine(this, null),
            onSuccess = AgreementBodyHandler(onUpdate),
            onFailure = FeedFragmentApiErrorHandler(onFail)
        )
    }

    /**
     * Requests one page of the hot-discussion list; a refresh starts from index 0. The cursor moves
     * before onSuccess runs.
     */
    fun loadHotDiscussion(isRefresh: Boolean, onSuccess: (HotDiscussionList) -> Unit, onFail: () -> Unit) {
        if (isRefresh) {
            currentPage = 0
            untilTime = 0
        }
        val params = mutableMapOf(
            "index" to currentPage.toString(),
            "count" to pageSize.toString(),
            "untilTime" to untilTime.toString()
        )
        launchApiWithCallbacks(
            block = { feedService.fetchHotDiscussionList(BaseViewModel.toFormBody(params)).execute().body()?.data() },
            onSuccess = { data: HotDiscussionList? ->
                if (data != null) {
                    currentPage = data.next
                    untilTime = data.untilTime
                    onSuccess(data)
                } else {
                    onFail()
                }
            },
            onFailure = ApiErrorLogFromActionCallback(onFail)
        )
    }

    /**
     * Requests the hot-topic categories, the tabs (native or web) in the server's order, for onSuccess.
     */
    fun loadHotTopicCategory(onSuccess: (FeedTabList) -> Unit, onFail: () -> Unit) {
        launchApiWithCallbacks(
            block = { feedService.fetchHotTopicCategory().execute().body()?.data() },
            onSuccess = { data: FeedTabList? ->
                if (data != null) {
                    onSuccess(data)
                } else {
                    onFail()
                }
            },
            onFailure = ApiErrorLogFromActionCallback(onFail)
        )
    }
}
