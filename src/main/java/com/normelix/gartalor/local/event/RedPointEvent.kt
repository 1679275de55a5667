/*
 * Holds a show flag and an optional id that defaults to null.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class RedPointEvent(var show: Boolean,var id: String? = null) {
}
