/*
 * Serializable card entry with an enable flag plus title and content text, all empty or false by
 * default.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ProfileCardEntrance : Serializable {
    var enable: Boolean = false
    var title: String = ""
    var content: String = ""
}
