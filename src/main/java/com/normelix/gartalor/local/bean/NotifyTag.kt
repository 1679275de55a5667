/*
 * Styling for one notification tag, with size defaulting to 11 and weight to 400.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class NotifyTag {
    var bgColor: String = ""
    var textColor: String = ""
    var text: String? = null
    var size: Int = 11
    var weight: Int = 400
}
