/*
 * Mutable holder for a profile, distance text, online status, and optional ImInfo.
 */
package com.galravan.photonim.imbase.net

import androidx.annotation.Keep

@Keep
class UserProfileData(
    var profile: ProfileInfo,
    var distanceDesc: String,
    var onlineStatus: Int,
    var imInfo: ImInfo?
)
