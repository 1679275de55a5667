package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class Payload {
    var oldLastDataInsertCount = 0
    /**
     * Position starts at -1, outside any list index, with count 0.
     */
    var oldLastDataInsertPosition = -1
}
