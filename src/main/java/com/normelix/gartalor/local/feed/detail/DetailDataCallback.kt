/*
 * Turns a loaded FeedDetail into a call to FeedDetailActivity.loadComments for the held activity,
 * so comments load once the detail arrives.
 */
package com.normelix.gartalor.local.feed.detail

import com.normelix.gartalor.local.bean.FeedDetail

class DetailDataCallback(private val activity: FeedDetailActivity) : (FeedDetail) -> Unit {
    override fun invoke(detail: FeedDetail) {
        FeedDetailActivity.loadComments(activity, detail)
    }
}
