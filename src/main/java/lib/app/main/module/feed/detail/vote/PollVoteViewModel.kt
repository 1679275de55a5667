package lib.app.main.module.feed.detail.vote

import api.FeedApi
import app.net.GartalorApi
import app.request.BaseViewModel

/**
 * Sends a poll vote. The detail screen's poll view holds it; its options count the vote locally
 * only once the server has taken it.
 */
class PollVoteViewModel : BaseViewModel() {

    private val feedApi: FeedApi = GartalorApi.createService(FeedApi::class.java)

    fun vote(feedId: String, index: Int, onSuccess: () -> Unit) {
        val params = mutableMapOf("postId" to feedId, "index" to index.toString())
        launchApiWithCallbacks(false, {
            feedApi.voteFeed(params).execute().body()?.data()
        }, { onSuccess.invoke() })
    }
}
