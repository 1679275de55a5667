/*
 * Data class wrapping one IMMaiChange message, so two events compare equal by value.
 */
package app.roomevent

import com.normelix.gartalor.local.bean.IMMaiChange

data class VisitorRequestEvent(val message: IMMaiChange)
