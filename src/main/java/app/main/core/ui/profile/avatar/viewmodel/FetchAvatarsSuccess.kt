package app.main.core.ui.profile.avatar.viewmodel

import com.normelix.gartalor.ui.profile.avatar.data.AvatarImageResponse

/** Hands a fetched avatar list to the wall's block as a success. */
class FetchAvatarsSuccess(private val block: (Boolean, AvatarImageResponse?) -> Unit) : (AvatarImageResponse?) -> Unit {
    override fun invoke(response: AvatarImageResponse?) = block(true, response)
}
