/*
 * Image entry with pixel size and guid, defaulting to empty and zero.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FeedPicVOListItem {
    var url: String = ""
    var width: Int = 0
    var height: Int = 0
    var guid: String = ""
}
