/*
 * Four non-null strings, all empty by default, for a tag's text, text colour, icon and action.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class RecommendReasonTag {
    var text = ""
    var textColor = ""
    var icon = ""
    var action = ""
}
