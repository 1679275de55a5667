/*
 * Video record whose fields all default to empty or zero, with duration held as a Float.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedDetailVideos {
    var guid: String = ""
    var url: String = ""
    var cover: String = ""
    var width: Int = 0
    var height: Int = 0
    var duration: Float = 0F
}
