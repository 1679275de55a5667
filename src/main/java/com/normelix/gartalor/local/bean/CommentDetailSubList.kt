/*
 * One page of comment details, with index, untilTime and next cursors plus total and remain
 * counts.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class CommentDetailSubList {
    var index: Int = 0
    var untilTime: Long = 0L
    var total: Int = 0
    var remain: Int = 0
    var next: Int = 0
    var lists: List<FeedCommentDetail>? = null
}
