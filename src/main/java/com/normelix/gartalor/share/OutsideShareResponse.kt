/*
 * Holds an outside-share title, description and url; only title can be reassigned after creation.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
data class OutsideShareResponse(
        @Expose var title: String? = null,
        @Expose val describe: String? = null,
        @Expose val url: String? = null
)
