/*
 * Mutable comment record that extends SimpleListItem and holds author, text, counts, reply-target
 * fields, mentions and tags. Every field defaults to empty, zero or null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

import com.normelix.gartalor.view.bean.BasicUserNickData

@Keep
class FeedCommentDetail : SimpleListItem() {
    var user: UserInfo? = null

    var postId: String = ""
    
    var commentId: String = ""
    
    var content: String = ""
    
    var commentCount: Int = 0

    var hugCount: Int = 0

    var likeCount: Int = 0
    
    var owner: String = ""

    var commentTimeDesc: String = ""
    
    var createTime: Long = 0
    
    var parentCommentId: String = ""

    var ats: List<BasicUserNickData>? = null
    
    var parentContent: String = ""
    
    var replyCommentId: String = ""
    
    var toUserId: String = ""
    
    var toName: String = ""
    
    /**
     * The liked, hugged, top and show flags are Ints that default to 0, unlike FeedActionData,
     * where the like and hug flags start at -1.
     */
    var liked: Int = 0
    
    var hugged: Int = 0
    
    var top: Int = 0

    // 是否显示
    var show: Int = 0

    var tags: MutableList<UserTag>? = null

}
