/*
 * Wraps a share-code response with an integer type defaulting to 0.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
data class ShareCodeMode(
    @Expose val response: ShareCodeResponse? = null,
    @Expose var type: Int = 0
)
