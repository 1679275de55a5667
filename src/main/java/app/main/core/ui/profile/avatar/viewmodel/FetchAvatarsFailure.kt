package app.main.core.ui.profile.avatar.viewmodel

import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.ui.profile.avatar.data.AvatarImageResponse

/** Tells the wall's block that the avatar list could not be fetched. */
class FetchAvatarsFailure(private val block: (Boolean, AvatarImageResponse?) -> Unit) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) = block(false, null)
}
