/*
 * Gson model for chat media; the four strings default to null, but duration, width and height must
 * always be given.
 */
package com.normelix.gartalor.session.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ChatImgData(
		@Expose var filename: String? = null,
		@Expose var url: String? = null,
		@Expose var thumbnail: String? = null,
		@Expose var cover: String? = null,
		@Expose var duration: Double,
		@Expose var width: Int,
		@Expose var height: Int
)
