/*
 * Follow-list row where only profile notifies observers on change, so the other fields update
 * silently.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class FollowItemBean : SimpleListItem() {
    companion object {
        const val VIEW_STYLE_TIP = 3
    }

    var profile: FollowProfileBean? = null
        set(value) {
            // Stored before notifying, so observers that read profile see the new value.
            field = value
            // data binding id of the profile property
            notifyPropertyChanged(20)
        }

    var userId: String? = null
    var relation: String? = null //关注关系
    var isFollowUser = true
}
