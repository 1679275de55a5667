/*
 * Receives the red-point list forwarded by HomeFeedFragment.onLoad and checks whether its lists
 * field holds any entries.
 */
package com.normelix.gartalor.local.feed

import com.normelix.gartalor.local.bean.RedPointList

object RedPointListHandler : (RedPointList) -> Unit {
    override fun invoke(redPointList: RedPointList) {
        if (!redPointList.lists.isNullOrEmpty()) {
            // 结果未使用
        }
    }
}
