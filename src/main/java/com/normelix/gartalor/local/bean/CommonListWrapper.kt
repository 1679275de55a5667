/*
 * Generic paged list holder with two list fields and two count fields, plus next, untilTime,
 * remain and index cursors.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class CommonListWrapper<T> {
    var list: List<T>? = null
    var lists: List<T>? = null
    var total: Int = 0
    var totalCnt: Int = 0
    var next: Int = 0
    var untilTime: Long = 0
    var remain: Int = 0
    var index: Int = 0
}
