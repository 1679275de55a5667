/*
 * text is nullable, unlike the three colour strings, which default empty.
 */
package com.normelix.gartalor.ui.video

import androidx.annotation.Keep

@Keep
class UserTag {
    var text: String? = null
    var textColor: String = ""
    var bgColor1: String = ""
    var bgColor2: String = ""
}
