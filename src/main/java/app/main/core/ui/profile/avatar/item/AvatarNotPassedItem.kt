package app.main.core.ui.profile.avatar.item

import com.normelix.gartalor.ui.profile.avatar.data.AvatarModel

/** Avatar wall cell for a picture that did not pass review (status 2). */
class AvatarNotPassedItem(avatarModel: AvatarModel) : AvatarItem<AvatarItem.Holder>(avatarModel) {
    override val statusText: String = "未通过"
}
