/*
 * Carries one url string, empty by default and marked @Expose for Gson.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class ShareUrl(
    @Expose
    var url: String = ""
)
