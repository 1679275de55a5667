/*
 * Pairs a nullable profile with a nullable relation string, as SearchResult entries.
 */
package com.normelix.gartalor.ui.search.bean

import androidx.annotation.Keep

@Keep
data class ProfileInfo(
    var profile: Profile?,
    var relation: String?
)
