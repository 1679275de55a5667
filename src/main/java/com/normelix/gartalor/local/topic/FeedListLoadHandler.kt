/*
 * Success callback for the topic activity's feed load: it stores the result's h5Url on the
 * activity, then hands the whole list to the feed view to bind.
 */
package com.normelix.gartalor.local.topic

import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.bean.FeedList

class FeedListLoadHandler(
    private val activity: TopicFeedListActivity,
    private val feedView: FeedHeadFooterBaseListView
) : (FeedList) -> Unit {
    override fun invoke(feedList: FeedList) {
        activity.h5Url = feedList.h5Url
        feedView.bindFeedList(false, feedList)
    }
}
