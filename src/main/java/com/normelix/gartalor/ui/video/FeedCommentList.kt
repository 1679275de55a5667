/*
 * Groups a parent comment with its nullable child list; childrenLocalCount and childrenStartIndex
 * start at 10 and 0 per instance.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class FeedCommentList {
    var parentComment: FeedCommentDetail? = null
    var childrenComment: List<FeedCommentDetail>? = null
    var childrenCommentCount: Int = 0
    var childrenLocalCount = 10
    var isEndView = false
    var childrenStartIndex = 0 //二级评论从第几个开始
}
