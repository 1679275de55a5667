/*
 * Serializable card entrance settings: an enable flag plus title and content text, both empty by
 * default.
 */
package com.normelix.gartalor.ui.profile.avatar

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ProfileCardEntrance : Serializable {
    var enable = false
    var title = ""
    var content = ""
}
