/*
 * A nullable list of RecommendUser plus Int counters and a Long untilTime, all starting at zero.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class RecommendUserList {
    var lists: List<RecommendUser>? = null
    var total = 0
    var index = 0
    var remain = 0
    var untilTime: Long = 0
    var next = 0
}
