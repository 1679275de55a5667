/*
 * Wraps an optional HomeBottomBubble, which stays null unless it is set.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class NewYearConfig {
    var bubbleConfig: HomeBottomBubble? = null
}
