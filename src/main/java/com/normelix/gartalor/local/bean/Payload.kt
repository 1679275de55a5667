package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class Payload {
    var oldLastDataInsertCount = 0
    /**
     * Position starts at -1, outside any list index, with count 0.
     */
    var oldLastDataInsertPosition = -1
    /** For a group row: 0 refreshes the inner item at innerIndex, any other value scrolls the inner list to its end. */
    var index = 0
    var innerIndex = 0
}
