/*
 * One notification list item extending SimpleListItem, with sender info, display tags and optional
 * post or comment ids.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class Notify : SimpleListItem() {
    var userInfo: NotifyUserInfo? = null
    var theme: String = ""
    /**
     * Stays 0 when it is not populated.
     */
    var createTime: Long = 0
    var tags: List<NotifyTag>? = null
    var reference: String? = null
    var text: String? = null
    var action: String = ""
    var postId: String? = null
    var commentId: String? = null
}
