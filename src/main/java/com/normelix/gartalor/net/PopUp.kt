/*
 * Server-supplied popup content: a title, body text and an optional list of buttons.
 */
package com.normelix.gartalor.net

import androidx.annotation.Keep

@Keep
class PopUp {
    var title: String = ""

    var text = ""

    var buttons: List<PopUpButton>? = null
}
