package com.normelix.gartalor.local.publish

import android.content.Intent

import com.normelix.gartalor.local.bean.TopicInfo

/**
 * Extras read by PublishActivity.init: the theme, the starting text, whether the start came from a
 * topic's detail page, and the topic to preselect.
 */
fun PublishIntentExtras(theme: Int, text: String?, fromTopicDetail: Boolean, topic: TopicInfo?): (Intent) -> Unit = {
    it.putExtra("theme", theme)
    it.putExtra("defaultTxt", text)
    it.putExtra("from_topic_detail", fromTopicDetail)
    it.putExtra("topic", topic)
}
