/*
 * Serializable cover with id, url and name strings, used by ProfileCoverList and Decorators.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ProfileCover : Serializable {
    var id: String = ""
    var url: String = ""
    var name: String = ""
}
