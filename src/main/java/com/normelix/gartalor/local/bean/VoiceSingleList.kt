/*
 * Wraps a nullable list of VoiceSingle entries, null until assigned.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class VoiceSingleList {
    var lists: List<VoiceSingle>? = null
}
