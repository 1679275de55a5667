/*
 * One titled section with text lines and an agree flag that starts false.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class RuleConventionDetail(
    var title: String = "",
    var contents: MutableList<String> = ArrayList(),
    var agree: Boolean = false
)
