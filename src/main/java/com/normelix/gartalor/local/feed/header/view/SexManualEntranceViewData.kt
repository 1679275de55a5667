/*
 * Holds the text, image, colour strings and route action bound into SexManualEntranceView.
 */
package com.normelix.gartalor.local.feed.header.view

import androidx.annotation.Keep

@Keep
data class SexManualEntranceViewData(
    var title: String = "",
    var desc: String? = null,
    var image: String = "",
    var action: String = "",
    var bgColor: String? = null,
    var textColor: String? = null
)
