/*
 * Wraps a nullable list of emoji beans, null until it is set.
 */
package com.normelix.gartalor.view.bean

import androidx.annotation.Keep

@Keep
class Emoji {
    var emojis: List<EmojiBean>? = null
}
