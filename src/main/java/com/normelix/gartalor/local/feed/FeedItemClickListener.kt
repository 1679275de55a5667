package com.normelix.gartalor.local.feed

import android.view.View
import app.feed.click.LikeActionCallback
import com.normelix.gartalor.local.bean.FeedDetail

/**
 * Host of feed items: the list or screen that sends a tapped like to the server and hears of a
 * feed detail an item has bound.
 */
interface FeedItemClickListener {
    /** A like button was tapped: isClick is the wanted state; callback runs on success. */
    fun onLikeClick(view: View, id: String, isClick: Boolean, callback: LikeActionCallback)

    /** An item bound this feed detail. */
    fun onFeedDetail(model: FeedDetail)
}
