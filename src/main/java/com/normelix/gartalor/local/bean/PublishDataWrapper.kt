/*
 * Gathers what a publish request needs: the picked media wrappers given at construction and held
 * in a read-only val, plus mutable post fields such as type, title, content, topic, draft id,
 * uploaded media results and tagged user profiles. type and status start at 1 and shareMode at
 * true.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.ui.search.bean.Profile

@Keep
class PublishDataWrapper(
    val pics: List<LocalMediaWrapper>? = null
) {
    var type = 1
    var shareMode = true
    var feedId: String? = null
    var title: String? = null
    var content: String? = null
    var topic: TopicInfo? = null
    var draftId: String? = null
    var status = 1
    var isEditFeed = false
    var picJsonList: List<UploadMediaResult>? = null
    var userList: List<Profile>? = null
    var postEnterFrom: String? = null
    var refPostId: String? = null
    var recommendTags: String? = null
    var recommendUserId: String? = null
    var showInHomepage: Int = 0

    /**
     * Prints only some fields; shareMode, status, postEnterFrom, the ref and recommend fields and
     * showInHomepage are left out of the text.
     */
    override fun toString(): String {
        return "PublishDataWrapper(" +
                "pics=$pics, type=$type, feedId=$feedId, title=$title, content=$content, " +
                "topic=$topic, draftId=$draftId, isEditFeed=$isEditFeed, " +
                "picJsonList=$picJsonList, userList=$userList" +
                ")"
    }
}
