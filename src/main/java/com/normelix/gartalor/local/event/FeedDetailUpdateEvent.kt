/*
 * Event pairing a list position with FeedActionData, plus an optional owver reference that
 * defaults to null.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.FeedActionData

@Keep
class FeedDetailUpdateEvent (val position: Int, val data: FeedActionData, val owver: Any? = null) {


}
