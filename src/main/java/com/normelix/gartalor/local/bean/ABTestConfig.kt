/*
 * Holds one string setting that defaults to empty; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class ABTestConfig(
    var selectedOrHot: String= ""
)
