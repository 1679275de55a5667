/*
 * Kept, Serializable avatar frame entry with an id, selection and preview flags, two resource
 * strings, a name, a url and an optional pendant guide.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AvatarFrame : Serializable {
    var id: Int = 0
    var selected: Boolean = false
    var isPreview:Boolean = false
    var resourceRound: String = ""
    var resourceEllipse: String = ""
    var name: String = ""
    var url: String = ""
    var guide: AvatarPendantGuide? = null
}
