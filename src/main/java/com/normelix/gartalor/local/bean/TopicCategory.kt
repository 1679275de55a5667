/*
 * Mutable pair of an integer code and a name, defaulting to zero and empty.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class TopicCategory {
    var categoryCode: Int = 0
    var name: String = ""
}
