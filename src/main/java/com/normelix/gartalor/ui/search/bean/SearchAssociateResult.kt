/*
 * Suggestion response holding an item list and a separate custom-content list; either may be null.
 */
package com.normelix.gartalor.ui.search.bean

import androidx.annotation.Keep
import com.normelix.gartalor.local.feed.header.view.SexManualEntranceViewData

@Keep
data class SearchAssociateResult(
    var list: List<SearchAssociateItem>?,
    var customContent: List<SexManualEntranceViewData>?
)
