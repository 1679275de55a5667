/*
 * Extends BasicUserNickAvatarData with a single integer userType, default 0.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.normelix.gartalor.view.bean.BasicUserNickAvatarData

@Keep
class FollowProfileBean : BasicUserNickAvatarData() {
    var userType: Int = 0
}
