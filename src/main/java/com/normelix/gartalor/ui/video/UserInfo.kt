/*
 * Holds userId, name, avatarUrl, relation and action strings plus nullable tags.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class UserInfo {
    var userId: String = ""
    var name: String = ""
    var avatarUrl: String = ""
    var relation: String = ""
    var tags: List<UserTag>? = null
    var action: String = ""
}
