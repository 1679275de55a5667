/*
 * Topic fields with empty-string defaults. Every field except icon also accepts null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TopicDetailInfo {
    var topicId: String? = ""
    var name: String? = ""
    var tag: String? = ""
    var intro: String? = ""
    var icon: String = ""
    var tagColor: String? = ""
    var action: String? = ""
}
