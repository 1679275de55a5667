/*
 * Holds a page of PublishProfileInfo entries with total, remain, index and next counters.
 */
package com.normelix.gartalor.ui.search.bean

import androidx.annotation.Keep

@Keep
class PublishProfileInfoList {

    // 总共
    var total: Int = 0

    // 剩余
    var remain: Int = 0

    var index: Int = 0

    //下一个
    var next: Int = 0

    /**
     * Stays null unless assigned, so readers must handle a missing list.
     */
    var lists: List<PublishProfileInfo>? = null
    var untilTime: Long = 0

}
