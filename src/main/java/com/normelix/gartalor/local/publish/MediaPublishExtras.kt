/*
 * Builds publisher extras with theme 1, a media item, default text and an optional topic.
 */
package com.normelix.gartalor.local.publish

import android.content.Intent

import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.TopicInfo

fun MediaPublishExtras(media: LocalMediaWrapper, defaultText: String, topic: TopicInfo?): (Intent) -> Unit = {
    it.putExtra("theme", 1)
    it.putExtra("bitmap", media)
    it.putExtra("defaultTxt", defaultText)
    if (topic != null) {
        it.putExtra("topic", topic)
    }
}
