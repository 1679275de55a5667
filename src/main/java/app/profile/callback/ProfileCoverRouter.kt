/*
 * Routes a cover list result: a non-null list is passed to onSuccess, and null calls onNull.
 */
package app.profile.callback

import com.normelix.gartalor.ui.profile.avatar.data.ProfileCoverList

class ProfileCoverRouter(
    val onNull: () -> Unit,
    val onSuccess: (ProfileCoverList) -> Unit
) : (ProfileCoverList?) -> Unit {
    override fun invoke(t: ProfileCoverList?) {
        if (t != null) onSuccess(t) else onNull()
    }
}
