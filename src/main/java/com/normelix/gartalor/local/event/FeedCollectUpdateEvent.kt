/*
 * Event carrying one non-null FeedActionData value, fixed at construction.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.FeedActionData

@Keep
class FeedCollectUpdateEvent(val data: FeedActionData) {

}
