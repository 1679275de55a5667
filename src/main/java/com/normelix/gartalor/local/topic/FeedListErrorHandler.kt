/*
 * Error callback for the topic activity's feed load that updates the activity's publish container
 * and the list's load-more state.
 */
package com.normelix.gartalor.local.topic

import android.view.View
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.net.ApiException

class FeedListErrorHandler(
    private val activity: TopicFeedListActivity,
    private val feedView: FeedHeadFooterBaseListView
) : (ApiException?) -> Unit {

    override fun invoke(e: ApiException?) {
        // A null exception gives a null code, so the only thing it does is end load-more.
        if (e?.errorCode == 410002) {
            activity.viewBinding.publishContainer.visibility = View.GONE
        }
        feedView.finishLoadMore(false)
    }
}
