/*
 * Data-class wrapper. Since AvatarItemData has no equals, two models match only when they wrap the
 * same instance.
 */
package com.normelix.gartalor.ui.profile.avatar.data

data class AvatarModel(val avatarItemData: AvatarItemData)
