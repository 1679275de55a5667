/*
 * Wraps a nullable read-only list of SisterScrollBar entries.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class SisterScrollList {

    var lists: List<SisterScrollBar>? = null
}
