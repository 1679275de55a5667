/*
 * Marks the load as failed with status 3, stops the refresh indicator and shows a network-error
 * placeholder with retry.
 */
package com.normelix.gartalor.local.feed

class NetworkErrorHandler(private val fragment: FeedFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadStatus = 3
        fragment.feedListView?.setRefreshingState(false)
        fragment.feedListView?.let {
            it.showPlaceholderWithDefaults("网络异常", showRetry = true)
        }
    }
}
