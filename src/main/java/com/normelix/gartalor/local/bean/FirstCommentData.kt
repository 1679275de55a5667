/*
 * Holds a cover image and two title strings, each defaulting to empty.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FirstCommentData {
    var cover: String = ""
    var firstTitle: String = ""
    var secondTitle: String = ""
}
