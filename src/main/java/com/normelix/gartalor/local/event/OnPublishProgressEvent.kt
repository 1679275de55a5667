/*
 * Event holding an integer progress value and an isAdd flag that defaults to false.
 */
package com.normelix.gartalor.local.event

import androidx.annotation.Keep

@Keep
class OnPublishProgressEvent(
    val progress: Int,
    val isAdd: Boolean = false
) {}
