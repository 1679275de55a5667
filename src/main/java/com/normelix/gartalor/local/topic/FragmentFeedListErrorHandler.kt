/*
 * Error callback for a feed load in the topic fragment that updates the host activity's publish
 * container and the fragment's feed view.
 */
package com.normelix.gartalor.local.topic

import android.view.View
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.net.ApiException

class FragmentFeedListErrorHandler(
    private val fragment: TopicFeedListFragment,
    private val feedView: FeedHeadFooterBaseListView
) : (ApiException?) -> Unit {

    override fun invoke(e: ApiException?) {
        // Only 410002 hides the publish entry. A null host activity skips this.
        if (e?.errorCode == 410002) {
            fragment.topicActivity?.viewBinding?.publishContainer?.let { view ->
                view.visibility = View.GONE
            }
        }
        // Load-more is always ended as failed, even when the host activity is gone.
        feedView.finishLoadMore(false)
    }
}
