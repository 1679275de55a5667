/*
 * A Serializable response with goto, title and activityType strings, plus redCount, which defaults
 * to 0.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ActivityResp(
        @Keep
        var goto: String? = null,
        @Keep
        var title: String? = null,
        @Keep
        var activityType: String? = null,
        @Keep
        var redCount: Int = 0
) : Serializable
