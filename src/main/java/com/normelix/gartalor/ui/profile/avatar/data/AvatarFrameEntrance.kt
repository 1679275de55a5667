/*
 * Serializable holder of one flag, which is false unless set.
 */
package com.normelix.gartalor.ui.profile.avatar.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AvatarFrameEntrance : Serializable {
    var enable: Boolean = false
}
