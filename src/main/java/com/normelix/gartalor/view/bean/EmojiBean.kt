package com.normelix.gartalor.view.bean

import androidx.annotation.Keep

/**
 * All names start empty, so unset means "" rather than null. Two beans with the same text are the
 * same emoji, so a stored one matches a tapped one.
 */
@Keep
class EmojiBean {
    var text = ""
    var resourceName = ""

    var smallResourceName = ""

    var biggerResourceName = ""

    override fun equals(other: Any?) = other is EmojiBean && other.text == text

    override fun hashCode() = text.hashCode()
}
