/*
 * Builds publisher extras with theme 7 for media shared with a recommended user's id, name, avatar
 * and tags, plus default text and an optional topic. The recommend_* keys are written here. Theme
 * 7 also matches the value that DraftPublishExtras keeps for style-7 drafts.
 */
package com.normelix.gartalor.local.publish

import android.content.Intent

import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.TopicInfo

fun RecommendPublishExtras(
    media: LocalMediaWrapper,
    defaultText: String,
    recommendUserId: String,
    recommendUserName: String,
    recommendUserAvatar: String,
    recommendTags: String,
    topic: TopicInfo?,
): (Intent) -> Unit = {
    it.putExtra("theme", 7)
    it.putExtra("bitmap", media)
    it.putExtra("defaultTxt", defaultText)
    it.putExtra("recommend_user_id", recommendUserId)
    it.putExtra("recommend_user_name", recommendUserName)
    it.putExtra("recommend_user_avatar", recommendUserAvatar)
    it.putExtra("recommend_tags", recommendTags)
    if (topic != null) {
        it.putExtra("topic", topic)
    }
}
