/*
 * Kept data class holding two flags, byClick and subscribe.
 */
package com.normelix.gartalor.daily

import androidx.annotation.Keep

@Keep
data class SubEvent(
    var byClick: Boolean,
    var subscribe: Boolean,
)
