package app.main.core.ui.profile.avatar.item

import com.normelix.gartalor.ui.profile.avatar.data.AvatarModel

/** Avatar wall cell for a picture still uploading (status 1). */
class AvatarUploadingItem(avatarModel: AvatarModel) : AvatarItem<AvatarItem.Holder>(avatarModel) {
    override val statusText: String = "上传中"
}
