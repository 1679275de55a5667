/*
 * One page of feed results plus paging counters; lists, customContent and topicInfo start null, so
 * an unset page differs from an empty one.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.local.feed.header.view.SexManualEntranceViewData

@Keep
class FeedList {
    var index: Int = 0 // 本次偏移量
    var next: Int = 0 // 下次偏移量
    var remain = 0 // 剩余数量
    var total = 0 // 总数量
    var untilTime = 0L  // 下次请求时间戳
    /**
     * Declared mutable, so entries can be added or removed in place after loading.
     */
    var lists: MutableList<FeedDetail>? = null
    var customContent: List<SexManualEntranceViewData>? = null
    var topicInfo: TopicInfo? = null //话题相关的数据
    var topText:String = ""//顶部文案
    var h5Url:String = ""//H5页面地址
    var topicFollow: Boolean = false //话题是否已关注
}
