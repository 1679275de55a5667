/*
 * Holds TopicFollowEvent, a load-state record with three flags: data exhausted, load-more enabled,
 * and failure versus not yet loaded.
 */
package com.normelix.gartalor.local.topic

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel

class TopicHotItemFragViewModel : ViewModel() {
    /**
     * isNull: 数据是否获取完毕，通常初始值设置为false
     * enableLoadMore: 是否开启加载更多，通常初始值设置为true
     * error: 当前加载动作是请求失败(true)还是首次未加载(false)
     */
    @Keep
    data class TopicFollowEvent(var isNull: Boolean = false, var enableLoadMore: Boolean = true ,var error: Boolean = false)
}
