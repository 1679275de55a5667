/*
 * Carries a room id, show id and text; every field may be null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class IMDeregulation(
    val roomId: String? = null,
    val showId: String? = null,
    val text: String? = null,
)
