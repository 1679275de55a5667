/*
 * Chooses between two callbacks by nullness: a loaded profile goes to the avatar loader, and null
 * triggers the failure callback with no arguments.
 */
package app.login

import app.ui.callback.AvatarLoadFailToast
import app.ui.callback.ProfileAvatarLoader
import com.normelix.gartalor.local.bean.ProfileSimpleBean

internal class ProfileResultHandler(
    private val onFailure: AvatarLoadFailToast,
    private val onSuccess: ProfileAvatarLoader
) : (ProfileSimpleBean?) -> Unit {
    override fun invoke(data: ProfileSimpleBean?) {
        if (data != null) {
            onSuccess(data)
        } else {
            onFailure()
        }
    }
}
