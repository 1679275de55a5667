/*
 * Same five numeric fields as CommentDetailSubList, but lists holds FeedCommentList groups
 * instead.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class FeedCommentListWrapper {
    var index = 0
    var next = 0
    var untilTime: Long = 0
    var total = 0
    var remain = 0
    var lists: List<FeedCommentList>? = null
}
