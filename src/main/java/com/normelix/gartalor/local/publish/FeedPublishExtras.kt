/*
 * Builds publisher intent extras for a given theme and feed id, plus an optional topic.
 */
package com.normelix.gartalor.local.publish

import android.content.Intent

import com.normelix.gartalor.local.bean.TopicInfo

fun FeedPublishExtras(theme: Int, feedId: String, fromTopicDetail: Boolean, topic: TopicInfo?): (Intent) -> Unit = {
    it.putExtra("theme", theme)
    it.putExtra("feedId", feedId)
    it.putExtra("from_topic_detail", fromTopicDetail)
    if (topic != null) {
        it.putExtra("topic", topic)
    }
}
