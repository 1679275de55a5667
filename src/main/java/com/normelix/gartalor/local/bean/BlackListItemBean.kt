/*
 * Extends SimpleListItem with a user ID, profile data and time description text, all nullable and
 * null by default.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData

/**
 * 黑名单单个用户信息
 */
@Keep
class BlackListItemBean : SimpleListItem() {
    var userId: String? = null

    var profile: ProfileData? = null

    var timeDesc: String? = null

}
