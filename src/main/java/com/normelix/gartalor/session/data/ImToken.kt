/*
 * Gson model whose four fields all have defaults, so Kotlin also generates a no-argument
 * constructor.
 */
package com.normelix.gartalor.session.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ImToken(
	@Expose
	var imToken: String? = null,

	@Expose
	var userId: String? = null,

	@Expose
	var openDNS: Int = 0,

	@Expose
	var inner: Boolean = false
)
