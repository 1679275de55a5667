/*
 * Styles one user tag with nullable text, a text colour and two background colour strings.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class UserTag {
    var text: String? = null
    var textColor = ""
    var bgColor1 = ""
    var bgColor2 = ""
}
