/*
 * Serializable pair of an emoji image string and its id, read by Gson.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

import java.io.Serializable

@Keep
data class EmojiImgData(
    @Expose var emojiImg: String? = null,
    @Expose var emojiId: String? = null
) : Serializable
