/*
 * Status codes for AvatarItemData.status; STYLE_READY, which is 0, is the default.
 */
package com.normelix.gartalor.ui.profile.avatar.data

object AvatarStyle {
    const val STYLE_READY = 0
    const val STYLE_PREPARING = 1
    const val STYLE_LOCK = 2
    const val STYLE_DELETE = 3
}
