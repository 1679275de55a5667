/*
 * Carries a publish state, type, media type and status, plus an optional first picture path and
 * result.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep
import com.normelix.gartalor.local.bean.PublishResult

@Keep
class OnPublishStateChangedEvent(val state: Int, var type: Int, var firstPicPath: String? = null, val publishResult: PublishResult? = null, var mediaType: Int, var status: Int)
