/*
 * Requests the fragment's feed from the top with the given channel id and an empty last id, and
 * sends results to the loaded and error handlers.
 */
package com.normelix.gartalor.local.feed

class LoadFeedListAction(
    private val fragment: FeedFragment,
    private val channelId: String,
    private val refresh: Boolean,
) : () -> Unit {
    override fun invoke() {
        // isRefresh is always true; the refresh flag only decides whether the list scrolls to the
        // top.
        fragment.feedViewModel?.loadFeedPage(
            scene = fragment.scene,
            isRefresh = true,
            topFeedId = channelId,
            lastFeedId = "",
            categoryCode = fragment.categoryCode,
            onSuccess = FeedListLoadedHandler(fragment, refresh),
            onFail = NetworkErrorHandler(fragment)
        )
    }
}
