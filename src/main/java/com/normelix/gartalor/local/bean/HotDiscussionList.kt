/*
 * Paged list of discussion entries with index, remain, total, untilTime and next, all starting at
 * zero.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class HotDiscussionList {
    var lists: List<HotDiscussionDetail>? = null
    var index: Int = 0
    var remain: Int = 0
    var total: Int = 0
    var untilTime: Long = 0
    var next: Int = 0 // 下一次拉取
    var topText = ""
}
