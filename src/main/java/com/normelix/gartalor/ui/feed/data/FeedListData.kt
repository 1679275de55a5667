/*
 * One page of feed results: the entry list plus the remain, total and index counters sent with it.
 */
package com.normelix.gartalor.ui.feed.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class FeedListData {
    @Expose
    var remain: Int = 0

    @Expose
    var total: Int = 0

    @Expose
    var index: Int = 0
    /**
     * 数据
     */
    @Expose
    var lists: MutableList<FeedItemData> = mutableListOf()
}
