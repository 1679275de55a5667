/*
 * A Gson model with two non-null maps, video and img, each mapping string keys to ints.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AuditData(
        @Expose
        val video: Map<String, Int>,
        @Expose
        val img: Map<String, Int>
) {
}
