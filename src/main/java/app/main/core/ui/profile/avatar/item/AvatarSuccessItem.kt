package app.main.core.ui.profile.avatar.item

import com.normelix.gartalor.ui.profile.avatar.data.AvatarModel

/** Avatar wall cell for a passed picture (status 3), shown without a word. */
class AvatarSuccessItem(avatarModel: AvatarModel) : AvatarItem<AvatarItem.Holder>(avatarModel) {
    override val statusText: String = ""
}
