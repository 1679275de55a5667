/*
 * One popup button, holding its label, text color, background color and action string.
 */
package com.normelix.gartalor.net

import androidx.annotation.Keep

@Keep
class PopUpButton {

    var text: String = ""

    var textColor: String = ""

    var bgColor: String = ""

    var action: String = ""
}
