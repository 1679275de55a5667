/*
 * Describes one task with an id and nullable text and action strings; progress runs from
 * currentNum toward targetNum, and the taskDone and taskShowNum flags start false.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TaskItem {
    var id: Int = 0
    var icon: String? = null
    var text: String? = null
    var desc: String? = null
    var action: String? = null
    var actionDesc: String? = null//行为描述
    var currentNum: Int = 0//当前完成数
    var targetNum: Int = 0//目标数
    var taskDone: Boolean = false  //任务是否完成
    var taskShowNum: Boolean = false
}
