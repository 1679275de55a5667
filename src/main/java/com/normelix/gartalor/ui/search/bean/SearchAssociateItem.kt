/*
 * One suggestion entry; every field has a default, so it can be built with no arguments.
 */
package com.normelix.gartalor.ui.search.bean

import androidx.annotation.Keep
import com.normelix.gartalor.local.feed.header.view.SexManualEntranceViewData

@Keep
data class SearchAssociateItem(
    var type: String = "",
    var text: String = "",
    var cover: String = "",
    var customContent: SexManualEntranceViewData? = null
)
