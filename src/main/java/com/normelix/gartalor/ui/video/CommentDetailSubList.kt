/*
 * Wraps nullable FeedCommentDetail list with index, next, untilTime, total and remain numbers.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class CommentDetailSubList {
    var index = 0
    var next = 0
    var untilTime: Long = 0
    var total = 0
    var remain = 0
    var lists: List<FeedCommentDetail>? = null
}
