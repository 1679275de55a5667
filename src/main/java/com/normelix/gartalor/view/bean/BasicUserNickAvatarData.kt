/*
 * Adds an optional avatar string to the base user id and nickname.
 */
package com.normelix.gartalor.view.bean

import androidx.annotation.Keep

@Keep
open class BasicUserNickAvatarData : BasicUserNickData() {
    var avatar: String? = null
}
