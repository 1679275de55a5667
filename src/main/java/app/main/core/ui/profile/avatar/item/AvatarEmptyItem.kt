package app.main.core.ui.profile.avatar.item

import com.normelix.gartalor.ui.profile.avatar.data.AvatarModel

/** Avatar wall cell for an empty place (status 0), waiting for a picture. */
class AvatarEmptyItem(avatarModel: AvatarModel) : AvatarItem<AvatarItem.Holder>(avatarModel) {
    override val statusText: String = "待上传"
}
