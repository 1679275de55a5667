/*
 * Data holder for share texts, a general one plus qq and wx variants, their integer switches
 * defaulting to 0, and optional outside-share data.
 */
package com.normelix.gartalor.share

import androidx.annotation.Keep

import com.google.gson.annotations.Expose

@Keep
data class ShareCodeResponse(@Expose var text: String? = null,
                             @Expose var qqText: String? = null,
                             @Expose var wxText: String? = null,
                             @Expose var wxSwitch: Int = 0,
                             @Expose var qqSwitch: Int = 0,
                             @Expose var outsideShare:OutsideShareResponse? = null
)
