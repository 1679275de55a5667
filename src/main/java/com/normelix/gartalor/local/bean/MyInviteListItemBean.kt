/*
 * One row of an invite list, extending SimpleListItem with the invited user's fields.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class MyInviteListItemBean: SimpleListItem() {
    var userId: String? = null
    var nick: String? = null
    var intro: String? = null
    var avatar: String? = null
    var logout: Boolean = false
    /**
     * Raw timestamp, 0 when unset; registerTimeDesc holds separate display text.
     */
    var registerTime: Long = 0L
    var registerTimeDesc: String? = null
    var relation: String? = null
}
