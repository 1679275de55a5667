/*
 * Read-only holder of four strings, each defaulting to empty; it is not a data class, so equality
 * compares references.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class MobileOperatorInfo(val source: String = "",
                         val auth: String = "",
                         val code: String = "",
                         val link: String = ""

)
