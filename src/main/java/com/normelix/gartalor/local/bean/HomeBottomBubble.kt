/*
 * Mutable bottom bubble settings: disabled, with an empty url, title and content, by default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class HomeBottomBubble constructor() {

    var enable: Boolean = false

    var url: String = ""

    var title: String = ""

    var content: String = ""
}
