/*
 * Routes a profile result to onSuccess when it is present and to onNull when it is null.
 */
package app.profile.callback

import com.normelix.gartalor.ui.profile.avatar.data.Profile

class ProfileRouter(
    val onNull: () -> Unit,
    val onSuccess: (Profile) -> Unit
) : (Profile?) -> Unit {
    override fun invoke(t: Profile?) {
        if (t != null) onSuccess(t) else onNull()
    }
}
