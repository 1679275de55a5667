/*
 * Holds a user's identity, relation, action and intro text, plus display extras: a worn medal,
 * tags, decorators and the blingBling flag. Object fields default to null and strings to empty.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.ui.profile.avatar.data.Decorators

@Keep
class UserInfo {
    var userId = ""
    var name = ""
    var avatarUrl = ""
    var relation = ""
    var action = ""

    var intro = ""
    //用户勋章
    var badgeWorn: UserMedalDetail? = null
    var tags: List<UserTag>? = null
    var decorators: Decorators? = null
    var blingBling = false
}
