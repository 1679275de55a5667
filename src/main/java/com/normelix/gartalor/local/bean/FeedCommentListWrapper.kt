/*
 * Mutable data holder for one page of comment groups, with paging numbers and a nullable list.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedCommentListWrapper {
    var next: Int = 0
    var index: Int = 0
    var remain: Int = 0
    var total: Int = 0
    var untilTime: Long = 0L
    var lists: List<FeedCommentList>? = null
}
