/*
 * Event pairing an integer type with a user id string, both read-only.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class OnProfilerBlackEvent(val type: Int, val userId: String) {


}
