package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.ui.search.bean.FollowActionResult

/**
 * 关注按钮点击后的事件
 */
@Keep
class OnProfileRelationFollowBtnEvent(val followActionResult: FollowActionResult) {


}
