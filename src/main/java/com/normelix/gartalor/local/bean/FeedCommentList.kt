/*
 * Mutable data holder pairing one parent comment with a nullable list of child comments, child
 * counters and two view flags.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedCommentList {
    var isHeadView: Boolean = false
    var isEndView: Boolean = false
    var parentComment: FeedCommentDetail? = null
    var childrenCommentCount: Int = 0
    var childrenStartIndex: Int = 0
    var childrenLocalCount: Int = 10
    var childrenComment: MutableList<FeedCommentDetail>? = null
}
