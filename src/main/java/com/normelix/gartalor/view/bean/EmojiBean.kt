package com.normelix.gartalor.view.bean

import androidx.annotation.Keep

/**
 * All names start empty, so unset means "" rather than null.
 */
@Keep
class EmojiBean {
    var text = ""
    var resourceName = ""

    var smallResourceName = ""

    var biggerResourceName = ""
}
