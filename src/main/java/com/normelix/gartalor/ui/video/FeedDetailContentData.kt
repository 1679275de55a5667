/*
 * Feed item body: text fields, nullable videos, pics and answerList, counts with matching Int
 * hugged, liked and collected fields.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.FeedDetailVideos

@Keep
class FeedDetailContentData {
    var id: String = ""
    var title: String = ""
    var content: String = ""
    var desc: String = ""
    var videos: List<FeedDetailVideos>? = null
    /**
     * Typed as Any, so Gson builds maps, lists or primitives for elements.
     */
    var pics: List<Any>? = null
    var createTime: Long = 0
    var commentCount: Int = 0
    var hugCount: Int = 0
    var likeCount: Int = 0
    var collectCount: Int = 0
    var hugged: Int = 0
    var liked: Int = 0
    var collected: Int = 0
    var status: Int = 0
    var action: String = ""
    var answerList: List<Any>? = null
    var joinCount: Int = 0
}
