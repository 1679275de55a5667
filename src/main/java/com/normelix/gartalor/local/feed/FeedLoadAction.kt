/*
 * Loads the next feed page for a FeedFragment when invoked. It passes the fragment's pageToken as
 * the last feed id, binds the result to the fragment's list, and ends load-more on failure.
 */
package com.normelix.gartalor.local.feed

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class FeedLoadAction(
    val fragment: FeedFragment,
    val feedListView: FeedHeadFooterBaseListView
) : () -> Unit {

    override fun invoke() {
        fragment.feedViewModel?.loadFeedPage(
            scene = fragment.scene,
            isRefresh = false,
            topFeedId = "",
            lastFeedId = fragment.pageToken,
            categoryCode = fragment.categoryCode,
            onSuccess = {
                fragment.feedListView?.bindFeedList(false, it)
                if (!it.lists.isNullOrEmpty()) {
                    // The token becomes the source id of the last item, so three items give the id
                    // at index 2; a missing source or id gives an empty string.
                    fragment.pageToken = it.lists!!.get((it.lists?.size ?: 1) - 1).source?.id ?: ""
                }
            },
            onFail = {
                feedListView.finishLoadMore(success = false)
            }
        )
    }

}
