/*
 * Event wrapping a mutable AvatarFrame reference that may be null.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame

@Keep
class AvatarPendantWearEvent(var avatarFrame: AvatarFrame?) {

}
