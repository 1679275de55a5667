package com.normelix.gartalor.local.topic

import android.view.View
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.net.ApiException

class FragmentFeedListErrorHandler(
    private val fragment: TopicFeedListFragment,
    private val feedView: FeedHeadFooterBaseListView
) : (ApiException?) -> Unit {

    override fun invoke(e: ApiException?) {
        // Only 410002 hides the tab bar. A null host activity, binding or tab bar skips this.
        if (e?.errorCode == 410002) {
            fragment.hostActivity?.viewBinding?.tabBar?.let { view ->
                view.visibility = View.GONE
            }
        }
        // Runs for every error, null included, so load-more always ends as failed.
        feedView.finishLoadMore(false)
    }
}
