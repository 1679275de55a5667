/*
 * Wraps a read-only list of RecommendUser items as its only payload.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.RecommendUser

@Keep
class RecommendUserDlgEvent(val dataList: List<RecommendUser>) {
}
