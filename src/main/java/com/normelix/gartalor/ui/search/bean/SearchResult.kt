/*
 * A page of ProfileInfo entries with a remain count; lists may be null.
 */
package com.normelix.gartalor.ui.search.bean

import androidx.annotation.Keep

@Keep
data class SearchResult(
    var remain: Int,
    var lists: List<ProfileInfo>?
)
