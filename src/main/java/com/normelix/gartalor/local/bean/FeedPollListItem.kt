/*
 * Poll option with text, counts and color strings, all defaulting to empty or zero.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedPollListItem {
    var index: Int = 0
    var text: String = ""
    var voted: Int = 0
    var num: Int = 0
    var normalColor: String = ""
    var highlightColor: String = ""
}
