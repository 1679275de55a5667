/*
 * Wraps a nullable, mutable list of RuleConventionDetail sections.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
data class RuleConvention(
    var lists: MutableList<RuleConventionDetail>? = null
)
