/*
 * Serializable holder of a nullable list of ProfileCover entries.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class ProfileCoverList : Serializable {
    var list: List<ProfileCover>? = null
}
