/*
 * Holds one topic tab: a numeric id that defaults to 0, and its display name.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TopicTab {
    var tabId: Int = 0
    var name: String = ""
}
