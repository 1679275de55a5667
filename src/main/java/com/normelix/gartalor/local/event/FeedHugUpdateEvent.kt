/*
 * Event carrying a non-null FeedActionData value, set once at construction.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.FeedActionData

@Keep
class FeedHugUpdateEvent(val data: FeedActionData) {

}
