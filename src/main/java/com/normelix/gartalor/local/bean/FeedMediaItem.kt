/*
 * Media resource record whose fields all default to empty or zero; resourceTypeEnum is a plain
 * String, not an enum.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedMediaItem {
    var url: String = ""
    var width: Int = 0
    var height: Int = 0
    var cover: String = ""
    var duration: Float = 0F
    var resourceTypeEnum: String = ""
    var guid: String = ""
    var action: String = ""
    var liveUrl: String = ""
}
