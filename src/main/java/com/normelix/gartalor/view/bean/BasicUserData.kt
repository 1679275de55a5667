/*
 * Extends the nickname-and-avatar user data with an optional intro text.
 */
package com.normelix.gartalor.view.bean

import androidx.annotation.Keep

@Keep
open class BasicUserData : BasicUserNickAvatarData() {
    var intro: String? = null
}
