/*
 * Describes one comment: ids, text, owner, time, counts, an Int liked field and a nullable
 * UserInfo, plus reply fields naming a parent comment and a target user.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class FeedCommentDetail {
    var postId: String = ""
    var commentId: String = ""
    var content: String = ""
    var owner: String = ""
    var commentTimeDesc: String = ""
    var createTime: Long = 0
    var commentCount: Int = 0
    var hugCount: Int = 0
    var likeCount: Int = 0
    var liked: Int = 0
    var user: UserInfo? = null

    var parentCommentId: String = "" //如果是评论的回复，则有parentCommentId字段
    var replyCommentId: String = ""
    var show: Int = 0
    var toUserId: String = ""
    var toName: String = ""
}
