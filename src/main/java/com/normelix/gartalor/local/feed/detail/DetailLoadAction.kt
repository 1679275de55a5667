package com.normelix.gartalor.local.feed.detail

/**
 * A no-argument action that loads the feed detail, with DetailDataCallback chained to load
 * comments afterwards.
 */
class DetailLoadAction(private val activity: FeedDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.loadFeedDetail(DetailDataCallback(activity))
    }
}
