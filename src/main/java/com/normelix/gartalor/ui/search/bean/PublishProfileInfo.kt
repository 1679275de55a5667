/*
 * Nullable user ID and profile plus a non-null isEndView flag.
 */
package com.normelix.gartalor.ui.search.bean

import androidx.annotation.Keep

@Keep
data class PublishProfileInfo(
    var userId: String?,
    var profile: Profile?,
    var isEndView: Boolean
)
