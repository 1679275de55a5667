/*
 * Pairs a TopicInfo with an integer type, and both are read-only.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.TopicInfo

@Keep
class TopicCreateOrEditSuccessEvent(val data: TopicInfo, val type : Int) {
}
