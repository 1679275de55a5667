/*
 * A Gson model pairing a non-null id string with an integer status.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AuditModel(
        @Expose
        val id: String,
        @Expose
        val status: Int
) {
}
