/*
 * Data class wrapping one IMRoomStateChange message, so two events compare equal by value.
 */
package app.roomevent

import com.normelix.gartalor.local.bean.IMRoomStateChange

data class OwnerRequestEvent(val message: IMRoomStateChange)
