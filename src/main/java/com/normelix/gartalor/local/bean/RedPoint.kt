/*
 * Pairs a string id, empty by default, with a flag for whether it exists.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class RedPoint {
    var id: String = ""
    var exist = false
}
