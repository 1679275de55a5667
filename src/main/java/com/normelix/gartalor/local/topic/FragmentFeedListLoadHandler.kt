package com.normelix.gartalor.local.topic

import com.normelix.gartalor.local.bean.FeedList

class FragmentFeedListLoadHandler(
    private val fragment: TopicFeedListFragment
) : (FeedList) -> Unit {

    /**
     * IDs are assigned before binding so the bound list carries them. A missing host activity or
     * listView skips its step silently.
     */
    override fun invoke(feedList: FeedList) {
        // Assign local add topic IDs
        TopicFeedListFragment.assignLocalAddTopicIds(fragment, feedList)

        // Set default page URL
        fragment.topicActivity?.h5Url = feedList.h5Url

        // Bind feed list
        fragment.listView?.bindFeedList(false, feedList)
    }
}
