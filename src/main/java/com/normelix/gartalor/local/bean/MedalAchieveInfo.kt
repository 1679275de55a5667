/*
 * Pairs one medal's detail with a user, and either may be null.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep

@Keep
class MedalAchieveInfo {

    var badgeInfo: MedalDetail? = null
    var user: ProfileSimpleBean? = null
}
