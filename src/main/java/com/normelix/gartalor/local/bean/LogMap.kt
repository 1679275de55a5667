/*
 * Holds one source string; its field carries Gson's @Expose, which matters only to a Gson instance
 * set to skip unexposed fields.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class LogMap(@Expose var source: String = "")
