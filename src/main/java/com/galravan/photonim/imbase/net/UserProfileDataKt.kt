/*
 * Copies a UserProfileData into a new Profile field by field, renaming avatar to icon, nick to
 * name and intro to sing.
 */
@file:JvmName("UserProfileDataKt")

package com.galravan.photonim.imbase.net

import com.galravan.photonim.imbase.utils.dbhelper.profile.Profile

fun UserProfileData.toModel(): Profile {
    val data = Profile()
    // A null imInfo leaves bgColor null.
    data.bgColor = imInfo?.bgColor
    data.distanceDesc = distanceDesc
    data.userId = profile.userId
    data.onlineStatus = onlineStatus
    data.icon = profile.avatar
    data.name = profile.nick
    data.sex = profile.sex
    data.age = profile.age
    data.sing = profile.intro
    return data
}
