/*
 * Holds one report option's reason id, display text and icon, each defaulting to empty.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class ReportOptionBean(
    val reasonId: String = "",
    val text: String = "",
    val icon: String = "",
)
