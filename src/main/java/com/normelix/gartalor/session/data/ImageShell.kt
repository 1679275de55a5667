/*
 * Gson model wrapping a single nullable orgGuid string, null by default.
 */
package com.normelix.gartalor.session.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ImageShell(
		@Expose var orgGuid: String? = null
)
