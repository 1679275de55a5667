/*
 * Mutable carrier for one feed item's counts and like, hug and collect flags, along with related
 * detail objects.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedActionData {
    var feedId: String = ""

    var postId : String? = null

    /**
     * The like, hug and collect counts and flags start at -1, while shareCount and commentCount
     * start at 0.
     */
    var likeCount: Int = -1 // 喜欢

    var shareCount: Int = 0 // 分享次数

    var commentCount: Int = 0 // 评论次数

    var liked: Int = -1 //是否已喜欢

    var hugged: Int = -1 //是否已抱抱

    var collectCount: Int = -1 // 收藏

    var hugCount: Int = -1 // 抱抱数

    var collected: Int = -1 //是否已收藏

    var isDeleted: Boolean = false

    // 是否已删除

    var desc: String? = null //帖子描述

    var data: FeedDetail? = null

    var selected: FeedPollListItem? = null

    var feedDetail: FeedDetailContentData? = null
}
