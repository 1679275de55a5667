/*
 * Holds one page of Profile results plus int counters that all default to zero, while the list
 * itself may be null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.ui.profile.avatar.data.Profile

@Keep
class SearchProfileBean {

    var remain: Int = 0
    var lists: List<Profile>? = null
    var index: Int = 0
    var total: Int = 0
    var next: Int = 0
}
