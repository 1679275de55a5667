package com.galravan.photonim.imbase.chat

import androidx.annotation.Keep

/**
 * A template message from the official helper account: a title, a text, an optional banner
 * picture (imageURL at aspectRatio, width / height) and an optional button with its goto action.
 */
@Keep
data class OfficialCustomMessage(
    var title: String? = null,
    var text: String? = null,
    var imageURL: String? = null,
    var aspectRatio: Float? = null,
    var btnText: String? = null,
    var btnAction: String? = null,
)
